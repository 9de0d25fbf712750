/*
 * Shows a search screen with three parts: server-supplied hot keywords as tags, a locally saved
 * history of up to five recent queries, and a popup to pick a search type. Every path that starts
 * a search opens SearchResultActivity with the query and the type label's text. These paths are
 * the keyboard search action, a hot tag and a history row. History is kept in SharedPreferences
 * under "history" as a JSON string list. Each change writes it back, and onResume reads it again.
 * The views must be bound and the adapters built before the hot keyword request is sent, because
 * its callback notifies the tag adapter.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.CommonAdapter;
import com.belvoro.sutianxia.common.CommonViewHolder;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.myutils.SoftKeyboardUtil;
import com.belvoro.sutianxia.myviews.ClearEditText;
import com.belvoro.sutianxia.myviews.SupportPopupWindow;
import com.belvoro.sutianxia.ui.home.entity.HotSearchEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends MyBaseActivity {


    @Bind(R.id.search_et)
    ClearEditText searchEt;
    @Bind(R.id.search_tv_type)
    TextView searchTvType;
    @Bind(R.id.search_tag)
    TagFlowLayout searchTag;
    @Bind(R.id.search_lv_history)
    ListView searchLvHistory;
    @Bind(R.id.search_ll_top)
    LinearLayout searchLlTop;

    /**
     * The currently selected type. It starts as the first of the popup's three labels and decides
     * which popup row shows the check image.
     */
    private String type = "供应";
    /**
     * Tracks whether the type popup was opened by the last click on the type label. A click flips
     * it, and only the false-to-true flip opens the popup.
     */
    private boolean isShowType;
    private List<HotSearchEntity.ListBean> hotlist = new ArrayList<>();
    /**
     * Recent queries, newest first, with at most five entries when added through the search
     * action. The history adapter is built over this list and notified after each change.
     */
    private List<String> historyList = new ArrayList<>();

    private TagAdapter hotadapter;
    private CommonAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        getRlTitle().setVisibility(View.GONE);
        setListener();
        setAdapter();

        getHot();
    }


    //    刷新历史列表
    @Override
    public void onResume() {
        super.onResume();
        // An empty stored string counts as no history. Clearing the history saves "" for this
        // reason, and the in-memory list is left as it is.
        String history = (String) SPUtils.getData(this, "history", "");
        if (!TextUtils.isEmpty(history)) {
            historyList.clear();
            // The stored JSON replaces the in-memory list completely, so edits made while another
            // screen was showing become visible here.
            historyList.addAll(new Gson().fromJson(history, new TypeToken<List<String>>() {
            }.getType()));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs once, from onCreate. The keywords it gets are appended to hotlist and are never
     * cleared.
     */
    private void getHot() {
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app.example/gqpt/api/gqpt/mobile/index/hotSearch");
        commonOkhttp.putCallback(new MyGenericsCallback<HotSearchEntity>(this) {
            @Override
            public void onSuccess(HotSearchEntity entity, int id) {
                super.onSuccess(entity, id);
                hotlist.addAll(entity.getList());
                // hotadapter must already exist here, which is why onCreate calls setAdapter
                // before getHot.
                hotadapter.notifyDataChanged();
            }

        });
        commonOkhttp.Execute();
    }

    private void setListener() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Any other action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // An empty query shows a message and consumes the action. Nothing is saved and
                    // no search starts.
                    if (TextUtils.isEmpty(searchEt.getText().toString())) {
                        showMessage("请输入搜索内容");
                        return true;
                    }

                    // If the query is already in the history, the old entry is removed so it can
                    // move to the front instead of appearing twice.
                    for (int i = 0; i < historyList.size(); i++) {
                        if (searchEt.getText().toString().equals(historyList.get(i))) {
                            historyList.remove(i);
                            break;
                        }
                    }

                    // Caps the history at five entries. For example, [a,b,c,d,e] plus a new query
                    // f drops e and becomes [f,a,b,c,d]. Searching c again instead removes c
                    // first, which leaves four entries, so nothing is dropped and the list becomes
                    // [c,a,b,d,e].
                    if (historyList.size() == 5) {
                        historyList.remove(4);
                    }

                    historyList.add(0, searchEt.getText().toString());
                    // The whole list is saved again as JSON after each search, so onResume
                    // restores the same order.
                    SPUtils.saveData(SearchActivity.this,"history",new Gson().toJson(historyList));
                    adapter.notifyDataSetChanged();

                    // The type extra comes from the label's text. Popup selections keep that text
                    // equal to type.
                    startActivity(new Intent(SearchActivity.this, SearchResultActivity.class)
                            .putExtra("search", searchEt.getText().toString())
                            .putExtra("type", searchTvType.getText().toString()));
                    return false;
                }
                return false;
            }
        });
    }


    private void setAdapter() {
        hotadapter = new TagAdapter<HotSearchEntity.ListBean>(hotlist) {
            @Override
            public View getView(FlowLayout parent, int position, HotSearchEntity.ListBean listBean) {
                // Each hot tag is a TextView inflated from hot_tag_tv, showing the keyword.
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.hot_tag_tv, parent, false);
                tv.setText(listBean.getKeyword());
                return tv;
            }
        };
        searchTag.setAdapter(hotadapter);
        searchTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag position indexes hotlist directly, so the search uses that tag's
                // keyword.
                startActivity(new Intent(SearchActivity.this, SearchResultActivity.class)
                        .putExtra("search", hotlist.get(position).getKeyword())
                        .putExtra("type", searchTvType.getText().toString()));
                return false;
            }
        });

        adapter = new CommonAdapter<String>(this, historyList, R.layout.item_searchhistory_lv) {
            @Override
            public void convert(CommonViewHolder holder, final String data, final int position) {
                holder.setText(R.id.item_history_tv, data);

                // The delete button's listener is replaced each time a row is bound, so it always
                // removes the position that row currently shows.
                holder.getConvertView().findViewById(R.id.item_history_ibtn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry, saves the shorter list and refreshes the list view,
                        // all in that order.
                        historyList.remove(position);
                        SPUtils.saveData(SearchActivity.this, "history", new Gson().toJson(historyList));
                        notifyDataSetChanged();
                    }
                });
            }

        };
        searchLvHistory.setAdapter(adapter);
        searchLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped history row searches again with its stored text. The history order is
                // not changed here.
                startActivity(new Intent(SearchActivity.this, SearchResultActivity.class)
                        .putExtra("search", historyList.get(position))
                        .putExtra("type", searchTvType.getText().toString()));
            }
        });
    }


    @OnClick({R.id.search_tv_cancle, R.id.search_tv_clear, R.id.search_tv_type})
    public void onViewClicked(View view) {
        // The switch uses the clicked view's id to pick the action. The listeners set up for these
        // three ids all call this method.
        switch (view.getId()) {
            case R.id.search_tv_cancle:
                finishActivity();
                break;
            case R.id.search_tv_clear:
                // Clears memory and saves an empty string. onResume skips an empty string, so the
                // list is not reloaded.
                historyList.clear();
                SPUtils.saveData(this,"history","");
                adapter.notifyDataSetChanged();
                break;
            case R.id.search_tv_type:
                // A second click on the label only resets the flag. The popup is opened only when
                // the flag goes from false to true, after the soft keyboard is hidden.
                if (isShowType) {
                    isShowType = false;
                } else {
                    isShowType = true;
                    SoftKeyboardUtil.hideSoftKeyboard(this);
                    initPopupWindow();
                }
                break;
        }
    }

    private SupportPopupWindow typePopwindow;

    private void initPopupWindow() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_search_type, null);

        // A new full-size popup is built each time it opens. It uses the tinted background set
        // below and is anchored below the top bar.
        typePopwindow = new SupportPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x30000000);
        //设置弹出窗体的背景
        typePopwindow.setBackgroundDrawable(dw);
        // Touches outside the popup are passed to it, so the window can be dismissed that way.
        typePopwindow.setOutsideTouchable(true);
        //显示PopupWindow
        // 在指定控件的左下位置显示
        typePopwindow.showAsDropDown(searchLlTop);

        ListView typelv = (ListView) contentView.findViewById(R.id.popup_type_lv);

        // The labels here index click positions and must stay in the same order as the adapter's
        // list below.
        final List<String> typelise = Arrays.asList("供应", "需求", "其他");

        CommonAdapter typeAdapter = new CommonAdapter<String>(this, Arrays.asList("供应", "需求", "其他"), R.layout.item_type_lv) {

            @Override
            public void convert(CommonViewHolder holder, String data, int position) {
                holder.setText(R.id.item_type_tv_name, data);
                ImageView iv_select = (ImageView) holder.getConvertView().findViewById(R.id.item_type_iv_select);
                // Only the row matching the current type shows the check image.
                if (type.equals(data)) {
                    iv_select.setVisibility(View.VISIBLE);
                } else {
                    iv_select.setVisibility(View.GONE);
                }
            }
        };
        typelv.setAdapter(typeAdapter);
        typelv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A choice clears the flag, stores the type, closes the popup and copies the type
                // into the label that searches read.
                isShowType = false;
                type = typelise.get(position);
                typePopwindow.dismiss();
                searchTvType.setText(type);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bound view references once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
