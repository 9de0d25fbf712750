/*
 * Shows labels fetched from the server as tappable chips and returns the ones the user picks, up
 * to three in total. onCreate binds the views and reads the caller's extras: the label type, the
 * count already chosen and the ids already chosen. It then builds an adapter over tagList and
 * requests the list. The response refills tagList in place and flags entries whose ID is among the
 * passed ids. Chip clicks flip those flags and the selectSize counter, and the right title button
 * returns the flagged entries under result code 1003.
 */
package com.belvoro.sutianxia.ui.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.ui.mine.entity.LableEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddTagActivity extends MyBaseActivity {

    /**
     * The adapter is built over this exact list object, so the response handler clears and refills
     * it rather than assigning a new list.
     */
    private List<LableEntity.ListBean> tagList = new ArrayList<>();
    private List<String> selTagIdList = new ArrayList<>();

    private TagAdapter tagAdapter;
    @Bind(R.id.addTag_tagFlow)
    TagFlowLayout addTagTagFlow;

    /**
     * Replaced in initData by the "type" extra and sent as the "type" request parameter.
     */
    String type = "0";

    private int maxSize = 3;//允许最多选择数
    /**
     * Seeded from the caller's "selectSize" extra, not by counting flags; with a passed value of
     * 2, only one more chip can be selected.
     */
    private int selectSize = 0;//已选数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_add_tag);
        // Order matters: initView binds addTagTagFlow before initData attaches the adapter to it,
        // and the adapter must exist before the request callback calls notifyDataChanged.
        initView();
        initData();
        getData();
    }

    private void getData() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://backend.example/gqpt/api/gqpt/mobile/index/lableList");
        okhttp.putParams("type", type);
        okhttp.putCallback(new MyGenericsCallback<LableEntity>(this) {
            @Override
            public void onSuccess(final LableEntity response, int id) {
                tagList.clear();
                tagList.addAll(response.getList());
                // Restores earlier picks: an entry is flagged when its ID is found in the list the
                // caller passed.
                for (int i = 0; i < tagList.size(); i++) {
                    if (selTagIdList.contains(tagList.get(i).getID())) {
                        tagList.get(i).setSelect(true);
                    }
                }
                tagAdapter.notifyDataChanged();
            }
        });
        okhttp.Execute();
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        selectSize = getIntent().getIntExtra("selectSize",0);
        // The cast is unchecked; the caller is expected to put a list of id strings under this
        // key.
        selTagIdList = (List<String>) getIntent().getSerializableExtra("selTagIdList");

        tagAdapter = new TagAdapter<LableEntity.ListBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, final int position, final LableEntity.ListBean bean) {
                View view = LayoutInflater.from(AddTagActivity.this).inflate(R.layout.item_tag, parent, false);
                ImageView mImageView = (ImageView) view.findViewById(R.id.item_tag_iv_add);
                final TextView textView = (TextView) view.findViewById(R.id.item_tag_tv);
                ImageView iv_del = (ImageView) view.findViewById(R.id.item_tag_iv_delete);
                // Only the text is used on this screen; the add and delete icons of the item
                // layout stay hidden.
                mImageView.setVisibility(View.GONE);
                iv_del.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(bean.getName());
                if (bean.isSelect()) {
                    textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textView.setBackground(getResources().getDrawable(R.drawable.tag_select_bg));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.C_333333));
                    textView.setBackground(getResources().getDrawable(R.drawable.tag_unselect_bg));
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deselecting is always allowed, but selecting needs room under maxSize.
                        // With selectSize 3 and maxSize 3, a tap on an unselected chip only shows
                        // a message and changes nothing.
                        if (bean.isSelect()) {
                            selectSize--;
                            // The flag and the chip's colours are updated directly without
                            // notifying the adapter, so the rest of the layout is not redrawn.
                            tagList.get(position).setSelect(false);
                            textView.setTextColor(getResources().getColor(R.color.C_333333));
                            textView.setBackground(getResources().getDrawable(R.drawable.tag_unselect_bg));
                        } else {
                            if (selectSize < maxSize) {
                                selectSize++;
                                tagList.get(position).setSelect(true);
                                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                                textView.setBackground(getResources().getDrawable(R.drawable.tag_select_bg));
                            } else
                                showMessage("最多只能选" + selectSize + "个");
                        }
                    }
                });
                return view;

            }
        };

        addTagTagFlow.setAdapter(tagAdapter);

    }


    private void initView() {
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("添加标签");
        getTvRight().setText("完成");
        getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects the flagged entries in list order; if nothing is flagged an empty list
                // is returned.
                List<LableEntity.ListBean> list = new ArrayList<>();
                for (int i = 0; i < tagList.size(); i++) {
                    if (tagList.get(i).isSelect())
                        list.add(tagList.get(i));
                }
                Intent it = new Intent();
                // The list is passed as Serializable, which works only if its entries are
                // serializable too.
                it.putExtra("seltag", (Serializable) list);
                setResult(1003, it);
                finishActivity();

            }
        });


    }
}
