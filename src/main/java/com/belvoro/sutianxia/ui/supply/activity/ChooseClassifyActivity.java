/*
 * Shows labels fetched from the server as tags and returns the tapped one to the calling screen.
 * onCreate reads the type extra, builds the tag adapter over lableList, then requests the labels
 * for that type. On success the list is rebuilt behind a leading 全部 entry and the adapter is
 * refreshed. A tap puts the classify name and lableId into a RESULT_OK intent and finishes the
 * screen.
 */
package com.belvoro.sutianxia.ui.supply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.ui.home.entity.TableListEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分类
 */

public class ChooseClassifyActivity extends MyBaseActivity {

    @Bind(R.id.chooseclassify_tag)
    TagFlowLayout searchresultTag;
    /**
     * Shared by the adapter and the tap listener, so a tag's position indexes straight into this
     * list. Only the request callback changes it.
     */
    private List<TableListEntity.ListBean> lableList = new ArrayList<>();
    private TagAdapter tagAdapter;

    private String type = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_chooseclassify);
        ButterKnife.bind(this);

        // Null when the launching intent carries no type extra. The value is passed to putParams
        // as it stands.
        type = getIntent().getStringExtra("type");

        setIvBack();
        setTvTitle("选择分类");
        // setAdapter must come before getLables, because the success callback calls
        // tagAdapter.notifyDataChanged.
        setAdapter();
        getLables();
    }

    //获取标签列表
    private void getLables() {
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://api.example/gqpt/api/gqpt/mobile/index/lableList");
        commonOkhttp.putParams("type", type);
        commonOkhttp.putCallback(new MyGenericsCallback<TableListEntity>(this) {
            @Override
            public void onSuccess(TableListEntity response, int id) {
                super.onSuccess(response, id);
                // Clearing first stops a repeated response from duplicating tags. Adding 全部 before
                // the server list keeps it at position 0.
                lableList.clear();
                lableList.add(new TableListEntity.ListBean("全部", ""));
                lableList.addAll(response.getList());
                tagAdapter.notifyDataChanged();
            }
        });
        commonOkhttp.Execute();

    }

    private void setAdapter() {
        tagAdapter = new TagAdapter<TableListEntity.ListBean>(lableList) {
            @Override
            public View getView(FlowLayout parent, int position, TableListEntity.ListBean o) {
                TextView tv = (TextView) LayoutInflater.from(ChooseClassifyActivity.this).inflate(R.layout.tag_tv, parent, false);
                tv.setText(o.getName());
                return tv;
            }
        };
        searchresultTag.setAdapter(tagAdapter);
        searchresultTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent();
                // The 全部 placeholder is reported as 全部分类 instead of its own name, while every
                // other tag returns its own name. Every tag, the placeholder included, also sends
                // its ID as lableId.
                if (lableList.get(position).getName().equals("全部")) {
                    intent.putExtra("classify", "全部分类");
                } else {
                    intent.putExtra("classify", lableList.get(position).getName());
                }
                intent.putExtra("lableId", lableList.get(position).getID());
                setResult(RESULT_OK, intent);
                finishActivity();
                return false;
            }
        });
    }

}
