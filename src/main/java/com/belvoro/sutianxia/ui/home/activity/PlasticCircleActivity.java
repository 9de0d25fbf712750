/*
 * Shows two lists of circles filled from one paged list request: the circles the user has joined,
 * and all circles. onCreate binds views, registers on the event bus, builds the adapters and then
 * loads page 1. Pull-down and a "refreshCircle" bus event reload from page 1, and pull-up loads
 * the next page. Each successful answer replaces the joined list and either replaces or extends
 * the all-circles list. Tapping a row opens that circle's home page, and the header controls open
 * the search screen or, after a login check, the apply screen.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.CommonAdapter;
import com.belvoro.sutianxia.common.CommonViewHolder;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.common.PublicStaticData;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.CheckLoginUtils;
import com.belvoro.sutianxia.myviews.ListViewForScrollView;
import com.belvoro.sutianxia.ui.home.entity.CirCleListEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 塑料圈主页
 */
public class PlasticCircleActivity extends MyBaseActivity {

    @Bind(R.id.plasticcircle_lv_my)
    ListViewForScrollView plasticcircleLvMy;
    @Bind(R.id.plasticcircle_lv_all)
    ListViewForScrollView plasticcircleLvAll;
    @Bind(R.id.plasticcircle_ll_my)
    LinearLayout plasticcircleLlMy;
    @Bind(R.id.plasticcircle_sl)
    PullToRefreshScrollView plasticcircleSl;
    /**
     * Next page to request. It is 1 before the first load and after any reset, and it goes up only
     * when a page returns rows.
     */
    private int page = 1;
    /**
     * Backs allAdapter. Rows accumulate across pages.
     */
    private List<CirCleListEntity.DataBean> circleList = new ArrayList<>();
    /**
     * Backs myAdapter. Every answer replaces its contents in full.
     */
    private List<CirCleListEntity.JoinListBean> joinList = new ArrayList<>();
    private CommonAdapter myAdapter;
    private CommonAdapter allAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_plasticcircle);
        ButterKnife.bind(this);
        // Registration comes before the first load so a refresh event sent from another screen is
        // not missed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
        // The adapters must exist before getDatas, because onSuccess calls notifyDataSetChanged on
        // both.
        setAdapter();
        getDatas();
    }

    private void initView() {
        setIvBack();
        setTvTitle("塑料圈");

        plasticcircleSl.setMode(PullToRefreshBase.Mode.BOTH);
        plasticcircleSl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to 1 makes onSuccess clear circleList before adding, so the list is
                // rebuilt rather than duplicated.
                page = 1;
                getDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // page already points past the last loaded page, so this request fetches the next
                // one.
                getDatas();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBus(String flag) {
        // Any String posted on the default bus arrives here. Only "refreshCircle" starts a load,
        // from the first page.
        if (flag.equals("refreshCircle")) {
            page = 1;
            getDatas();
        }
    }

    private void getDatas() {
        final CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://plastics-app.example/gqpt/api/gqpt/circle/gqptCircle/circleList");
        commonOkhttp.putParams("name", "");
        // Example: after two pages of ten rows page is 3, so the request asks for rows 21 to 30.
        commonOkhttp.putParams("pageNo", "" + page);
        commonOkhttp.putParams("pageSize", "10");
        commonOkhttp.putCallback(new MyGenericsCallback<CirCleListEntity>(this, false) {
            @Override
            public void onSuccess(CirCleListEntity response, int id) {
                super.onSuccess(response, id);
                // The answer may arrive after onDestroy unbound the views.
                if (plasticcircleSl == null) return;
                // With an empty joined list the whole "my circles" block is hidden, not just left
                // as an empty list.
                if (response.getJoinList().size() == 0) {
                    plasticcircleLlMy.setVisibility(View.GONE);
                } else {
                    plasticcircleLlMy.setVisibility(View.VISIBLE);
                }
                joinList.clear();
                joinList.addAll(response.getJoinList());
                myAdapter.notifyDataSetChanged();

                // Clearing is delayed until the answer arrives, so the old rows stay on screen
                // while page 1 reloads.
                if (page == 1) {
                    circleList.clear();
                }
                // page advances only when rows come back. An empty page leaves it unchanged, so
                // the next pull-up asks for the same page again.
                if (response.getData().size() > 0) {
                    circleList.addAll(response.getData());
                    page++;
                } else {
                    // Receives the current page number, which stays unchanged after an empty page.
                    commonOkhttp.showNoData(PlasticCircleActivity.this, page);
                }
                allAdapter.notifyDataSetChanged();
                // Every outcome, success or either error path, ends the refresh so the pull
                // indicator does not keep spinning.
                plasticcircleSl.onRefreshComplete();
            }

            @Override
            protected void onCodeError(JsonResult<CirCleListEntity> response) {
                super.onCodeError(response);
                // Same guard as in onSuccess. An error may also arrive after the views were
                // unbound.
                if (plasticcircleSl == null) return;
                plasticcircleSl.onRefreshComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (plasticcircleSl == null) return;
                plasticcircleSl.onRefreshComplete();
            }
        });
        commonOkhttp.Execute();
    }

    private void setAdapter() {
        // Both adapters draw their rows with the same item layout and the same binding.
        myAdapter = new CommonAdapter<CirCleListEntity.JoinListBean>(this, joinList, R.layout.item_plasticcircle) {
            @Override
            public void convert(CommonViewHolder holder, CirCleListEntity.JoinListBean entity, int position) {
                // When PublicStaticData.defaultimg is empty, setImageURL gets R.mipmap.img_160_160
                // passed twice. Otherwise setImageURL1 is called with only the URL.
                if (TextUtils.isEmpty(PublicStaticData.defaultimg)) {
                    holder.setImageURL(R.id.circle_iv_img, "https://plastics-app.example/" + entity.getImageUrl(), R.mipmap.img_160_160, R.mipmap.img_160_160);
                } else {
                    holder.setImageURL1(R.id.circle_iv_img, "https://plastics-app.example/" + entity.getImageUrl());
                }
                holder.setText(R.id.circle_tv_name, entity.getName());
                // The member count is shown with the suffix "人".
                holder.setText(R.id.circle_tv_count, entity.getCurNum() + "人");
            }
        };
        plasticcircleLvMy.setAdapter(myAdapter);
        plasticcircleLvMy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Joined rows pass getCircleId as "circleid", while rows in the all list pass
                // getID. Both go to the same screen under the same key.
                startActivity(new Intent(PlasticCircleActivity.this, PlasticHomePageActivity.class).putExtra("circleid", joinList.get(position).getCircleId()));
            }
        });

        allAdapter = new CommonAdapter<CirCleListEntity.DataBean>(this, circleList, R.layout.item_plasticcircle) {
            @Override
            public void convert(CommonViewHolder holder, CirCleListEntity.DataBean entity, int position) {
                if (TextUtils.isEmpty(PublicStaticData.defaultimg)) {
                    holder.setImageURL(R.id.circle_iv_img, "https://plastics-app.example/" + entity.getImageUrl(), R.mipmap.img_160_160, R.mipmap.img_160_160);
                } else {
                    holder.setImageURL1(R.id.circle_iv_img, "https://plastics-app.example/" + entity.getImageUrl());
                }
                holder.setText(R.id.circle_tv_name, entity.getName());
                holder.setText(R.id.circle_tv_count, entity.getCurNum() + "人");
            }
        };
        plasticcircleLvAll.setAdapter(allAdapter);
        plasticcircleLvAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes circleList directly, because this ListView has no header rows.
                startActivity(new Intent(PlasticCircleActivity.this, PlasticHomePageActivity.class).putExtra("circleid", circleList.get(position).getID()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields that the null checks in the request callbacks rely on.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.plasticcircle_ll_search, R.id.plasticcircle_tv_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.plasticcircle_ll_search:
                //搜索圈子
                goToActivity(SearchCircleActivity.class);
                break;
            case R.id.plasticcircle_tv_reply:
                //申请圈子
                if (CheckLoginUtils.isLoginAndJump(this)) {
                    goToActivity(ApplyCircleActivity.class);
                }
                break;
        }
    }
}
