/*
 * Searches circles by name and shows the results in a list that can be pulled from both ends. A
 * keyboard search or a pull-down loads page 1 and replaces the list. A pull-up loads the next page
 * and appends it. Pages hold ten items, and page is shared between the triggers and the response
 * callback. Tapping a row opens that circle's home page with its id.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.CommonAdapter;
import com.belvoro.sutianxia.common.CommonViewHolder;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myviews.ClearEditText;
import com.belvoro.sutianxia.ui.home.entity.CirCleListEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchCircleActivity extends MyBaseActivity {


    @Bind(R.id.searchcircle_et)
    ClearEditText searchcircleEt;
    @Bind(R.id.searchcircle_tv_cancle)
    TextView searchcircleTvCancle;
    @Bind(R.id.searchcircle_ll_top)
    LinearLayout searchcircleLlTop;
    @Bind(R.id.searchcircle_lv)
    PullToRefreshListView searchcircleLv;

    /**
     * The next page to request. It goes up by one only after a non-empty page arrives, so a failed
     * or empty request asks for the same page next time.
     */
    private int page = 1;
    private List<CirCleListEntity.DataBean> circleList = new ArrayList<>();
    private CommonAdapter allAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_searchcircle);
        ButterKnife.bind(this);
        getRlTitle().setVisibility(View.GONE);
        setAdapter();
        setLisenter();
    }

    private void setLisenter() {
        searchcircleEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(searchcircleEt.getText().toString())) {
                        showMessage("请输入搜索内容");
                        return true;
                    }
                    // A new search always starts again from the first page, and its results
                    // replace the old list.
                    page = 1;
                    getDatas();
                    return false;
                }
                return false;
            }
        });
    }

    private void getDatas() {
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app.example/gqpt/api/gqpt/circle/gqptCircle/circleList");
        // Reads the edit text when each request is sent. A pull-up after the text has changed
        // therefore asks for the next page of the new text.
        commonOkhttp.putParams("name", searchcircleEt.getText().toString());
        commonOkhttp.putParams("pageNo", page + "");
        commonOkhttp.putParams("pageSize", "10");
        commonOkhttp.putCallback(new MyGenericsCallback<CirCleListEntity>(this) {
            @Override
            public void onSuccess(CirCleListEntity entity, int id) {
                super.onSuccess(entity, id);
                // Page 1 replaces the list and any later page is appended. Example: search gives
                // 10 items and page becomes 2. A pull-up requests page 2 and appends its 10 items,
                // so page becomes 3.
                if (page == 1) {
                    circleList.clear();
                }
                if (entity.getData().size() > 0) {
                    circleList.addAll(entity.getData());
                    page++;
                } else {
                    // An empty page leaves page unchanged. showNoData receives the page number, so
                    // it can tell an empty first search from running out of later pages.
                    commonOkhttp.showNoData(SearchCircleActivity.this, page);
                }
                allAdapter.notifyDataSetChanged();
                // Every outcome calls onRefreshComplete: success, a code error and a network
                // error. This stops the pull indicator.
                searchcircleLv.onRefreshComplete();
            }

            @Override
            protected void onCodeError(JsonResult<CirCleListEntity> result) {
                super.onCodeError(result);
                searchcircleLv.onRefreshComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                searchcircleLv.onRefreshComplete();
            }
        });
        commonOkhttp.Execute();
    }


    private void setAdapter() {
        allAdapter = new CommonAdapter<CirCleListEntity.DataBean>(this, circleList, R.layout.item_plasticcircle) {

            @Override
            public void convert(CommonViewHolder holder, CirCleListEntity.DataBean data, int position) {
                // The image path from the entity is appended to the fixed host prefix. The same
                // placeholder image is used while loading and on failure.
                holder.setImageURL(R.id.circle_iv_img, "https://app.example/" + data.getImageUrl(), R.mipmap.img_160_160, R.mipmap.img_160_160);
                holder.setText(R.id.circle_tv_name, data.getName());
                // The member count is shown as the number followed by a unit suffix.
                holder.setText(R.id.circle_tv_count, data.getCurNum() + "人");
            }
        };
        searchcircleLv.setAdapter(allAdapter);
        // BOTH enables pull-down and pull-up. Each is wired to its own listener method below.
        searchcircleLv.setMode(PullToRefreshBase.Mode.BOTH);
        searchcircleLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to the first page, so the response clears the list before
                // adding items.
                page = 1;
                getDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current page, which already points past the last page loaded.
                getDatas();
            }
        });
        searchcircleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one more than the index in circleList, so one is
                // subtracted before the lookup.
                startActivity(new Intent(SearchCircleActivity.this, PlasticHomePageActivity.class)
                        .putExtra("circleid", circleList.get(position - 1).getID()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bound view references after the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.searchcircle_tv_cancle)
    public void onViewClicked() {
        finishActivity();
    }
}
