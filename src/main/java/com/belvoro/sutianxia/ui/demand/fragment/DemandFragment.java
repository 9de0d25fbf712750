/*
 * Shows a paged, searchable list of demand entries under a banner header, all fetched from a
 * remote API. onCreateView binds the views and sets up the list, refresh, load-more, item-click
 * and search handlers, then requests the banners and the first page. Refresh, search submit,
 * filter choice and load-more all go through getDatas, which reads page, lableId, areaLabel and
 * the search text at call time, so callers set page before calling it. Picker results come back
 * through onActivityResult under request codes 102 and 103.
 */
package com.belvoro.sutianxia.ui.demand.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseFragment;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.CheckLoginUtils;
import com.belvoro.sutianxia.myutils.DensityUtil;
import com.belvoro.sutianxia.myutils.MyStatusBarUtil;
import com.belvoro.sutianxia.myviews.Banner;
import com.belvoro.sutianxia.ui.base.activity.CommenWebviewActivity;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.home.adpter.ProductListAdapter1;
import com.belvoro.sutianxia.ui.home.entity.BannerEntity;
import com.belvoro.sutianxia.ui.home.entity.ProductListEntity;
import com.belvoro.sutianxia.ui.supply.activity.ChooseClassifyActivity;
import com.belvoro.sutianxia.ui.supply.activity.ChooseRegionActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DemandFragment extends MyBaseFragment {

    @Bind(R.id.brvah_rv)
    RecyclerView brvahRv;
    @Bind(R.id.brvah_sr)
    SwipeRefreshLayout brvahSr;
    @Bind(R.id.title_tv_title)
    TextView titleTvTitle;
    @Bind(R.id.viewtitle_rl)
    RelativeLayout viewtitleRl;
    /**
     * Not bound by ButterKnife: it lives in the list header inflated in initView. It is assigned
     * there and must exist before initBanner runs.
     */
    Banner demandBanner;
    @Bind(R.id.brvah_et_search)
    EditText brvahEtSearch;
    @Bind(R.id.brvah_tv_classify)
    TextView brvahTvClassify;
    @Bind(R.id.brvah_tv_region)
    TextView brvahTvRegion;

    /**
     * Page number sent as pageNo, counting from 1. It is set back to 1 for any fresh query, raised
     * by load-more, and lowered again when a later page fails.
     */
    private int page = 1;
    /** Number of list requests made; getDatas numbers each request with it. */
    private int requests = 0;
    private ProductListAdapter1 lvAdapter;
    View rootView;
    /**
     * Filter values sent with every list request, where an empty string means no filter. Both are
     * set from picker results in onActivityResult.
     */
    private String lableId = "";
    private String areaLabel = "";
    private View headview;
    /**
     * True once a page returned fewer than 10 rows, which makes load-more stop requesting.
     */
    private boolean isEnd = false;
    /**
     * Kept next to the banner images so a banner click can look up the entry's ID. It is refilled
     * on every banner answer.
     */
    private List<BannerEntity.BannerListBean> bannerList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_demand, container, false);
        ButterKnife.bind(this, rootView);

        MyStatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), viewtitleRl, getResources().getColor(R.color.colorAccent));
        titleTvTitle.setText("需求大厅");
        titleTvTitle.setVisibility(View.VISIBLE);

        // Order matters: initView creates the header holding demandBanner, initBanner then
        // configures it, and getBanner fills it.
        initView();
        initBanner();
        getBanner();
        getDatas();
        return rootView;
    }

    private void initView() {
        brvahRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        lvAdapter = new ProductListAdapter1(getActivity(), R.layout.item_home_hot_lv, new ArrayList<>());
        lvAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.linearlayout_recyclerview_divider));
        brvahRv.addItemDecoration(decoration);
        brvahRv.setAdapter(lvAdapter);
        // Load-more is asked for when 2 rows remain before the end of the list.
        lvAdapter.setPreLoadNumber(2);
        //下拉刷新
        brvahSr.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        brvahSr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over at page 1, so getDatas replaces the list rather than
                // appending to it.
                page = 1;
                getDatas();
                getBanner();
            }
        });

        lvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isEnd) {
                    showMessage("没有更多数据了");
                    // Marks loading finished with no further pages. isEnd stays set until a full
                    // page comes back.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvAdapter.loadMoreEnd();
                        }
                    }, 100);
                } else {
                    // Increment first so the request asks for the next page, and the error
                    // handlers in getDatas undo it on failure. For example, with page 3 loaded,
                    // load-more sends pageNo=4; if that fails, page goes back to 3.
                    page++;
                    getDatas();
                }
            }
        });
        headview =  LayoutInflater.from(getActivity()).inflate(R.layout.fragment_supply11,null);
        demandBanner = (Banner) headview.findViewById(R.id.supply_banner);
        lvAdapter.addHeaderView(headview);
        //item点击
        lvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The details page opens only when isLoginAndJump returns true; otherwise nothing
                // else happens here.
                if (CheckLoginUtils.isLoginAndJump(getActivity())) {
                    // The id is sent with type "0", the same type this list's requests use.
                    startActivity(new Intent(getActivity(), GXDetailsActivity.class)
                            .putExtra("id", lvAdapter.getData().get(position).getID())
                            .putExtra("type", "0"));
                    // bump the shown view count once the details page has opened
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // viewNum is held as a string, so it is parsed, incremented and
                            // written back as text: "12" becomes "13".
                            lvAdapter.getData().get(position).setViewNum(""
                                    + (Integer.parseInt(lvAdapter.getData().get(position).getViewNum()) + 1));
                            lvAdapter.notifyDataSetChanged();
                        }
                    }, 2000);
                }
            }
        });
        //搜索监听
        brvahEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a query. Other actions return false so
                // their default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // getDatas reads the search text itself, so resetting page and calling it is
                    // enough.
                    page = 1;
                    getDatas();
                    return true;
                }
                return false;
            }
        });
    }
    private void getBanner() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://api.example/gqpt/api/gqpt/mobile/index/bannerList");
        // Banner requests use type "1", while list requests use "0".
        okhttp.putParams("type", "1");
        okhttp.putCallback(new MyGenericsCallback<BannerEntity>(getActivity()) {

            @Override
            public void onSuccess(BannerEntity data, int id) {
                super.onSuccess(data, id);
                // The view was unbound (the screen was left) before the answer came.
                if (brvahSr == null) return;
                // bannerList and the image list are rebuilt together so that their indexes line
                // up.
                bannerList.clear();
                bannerList.addAll(data.getBannerList());
                List<String> images = new ArrayList<>();
                for (int i = 0; i < data.getBannerList().size(); i++) {
                    // Each image URL is the API host followed by the entry's relative imageUrl.
                    images.add("https://api.example/"+data.getBannerList().get(i).getImageUrl());
                }
                demandBanner.setImages(images);
                // An empty answer hides the banner so the header takes up no room.
                if (bannerList.size() == 0)
                    demandBanner.setVisibility(View.GONE);
                else demandBanner.setVisibility(View.VISIBLE);
            }
        });
        okhttp.Execute();
    }

    private void initBanner() {
        // The banner height is half the screen width; for example, a 1080 px wide screen gives a
        // 540 px banner.
        demandBanner.getLayoutParams().height = DensityUtil.getScreenSize(getActivity()).x*1/2;
        demandBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        demandBanner.setIndicatorGravity(Banner.CENTER);
        // Slides advance every 3000 ms.
        demandBanner.setDelayTime(3000);
        demandBanner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // The click position is moved down by one, or by two if that entry is null, before
                // indexing bannerList. For example, position 1 maps to entry 0.
                position = bannerList.get(position-1)==null?position-2:position-1;
                // The detail page is a web view that loads the banner's ID as a query parameter.
                startActivity(new Intent(getActivity(), CommenWebviewActivity.class)
                        .putExtra("title", "详情").putExtra("url", "https://api.example/gqpt/api/gqpt/mobile/agreement/bannerInfo?id="+bannerList.get(position).getID()));
            }
        });
    }
    private void getDatas() {
        // Only the answer to the latest list request is applied: a refresh, search or filter
        // started since makes an earlier page's answer stale. Nor is any applied once the view is
        // unbound.
        final int request = ++requests;
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://api.example/gqpt/api/gqpt/product/gqptProduct/productList");
        okhttp.putParams("type", "0");
        // name carries the search box text, which is empty when nothing has been typed.
        okhttp.putParams("name", brvahEtSearch.getText().toString());
        okhttp.putParams("pageNo", "" + page);
        // This page size of 10 must match the < 10 test below that sets isEnd.
        okhttp.putParams("pageSize", "10");
        okhttp.putParams("lableId", lableId);
        okhttp.putParams("areaLabel", areaLabel);
        okhttp.putParams("userId", "");
        okhttp.putCallback(new MyGenericsCallback<ProductListEntity>(getActivity(), false) {
            @Override
            public void onSuccess(ProductListEntity data, int id) {
                super.onSuccess(data, id);
                if (request != requests || brvahSr == null) return;
                // A short page is treated as the last one: 7 rows sets isEnd. Exactly 10 rows
                // leaves more possible, so the next request may come back empty before isEnd is
                // set.
                if (data.getData().size() < 10) {
                    isEnd = true;
                } else {
                    isEnd = false;
                }
                // Page 1 replaces the list and stops the swipe indicator. Later pages append their
                // rows and finish the load-more state instead.
                if (page == 1) {
                    lvAdapter.setNewData(data.getData());
                    brvahSr.setRefreshing(false);
                } else {
                    lvAdapter.addData(data.getData());
                    // loadMoreComplete runs 2000 ms after the rows are added, not at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvAdapter.loadMoreComplete();
                        }
                    }, 2000);
                }
                lvAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onCodeError(JsonResult<ProductListEntity> jsonResult) {
                super.onCodeError(jsonResult);
                if (request != requests || brvahSr == null) return;
                // Errors clear the indicator that started the request; a failed later page steps
                // page back so that the next load-more asks for it again.
                if (page == 1) {
                    brvahSr.setRefreshing(false);
                } else {
                    page--;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvAdapter.loadMoreComplete();
                        }
                    }, 2000);
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (request != requests || brvahSr == null) return;
                if (page == 1) {
                    brvahSr.setRefreshing(false);
                } else {
                    page--;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvAdapter.loadMoreComplete();
                        }
                    }, 2000);
                }
            }
        });
        okhttp.Execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. The getBanner and getDatas callbacks test brvahSr against null
        // to skip answers that arrive after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted picks are applied; a cancelled picker leaves the filters unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 102 is the request code onViewClicked uses for the classify picker, and 103 is the
            // one for the region picker.
            if (requestCode == 102) {
                brvahTvClassify.setText(data.getStringExtra("classify"));//品种类型
                // The shown label and the filter value both come from the picker's extras, and the
                // list then reloads from page 1.
                lableId = data.getStringExtra("lableId");
                page = 1;
                getDatas();
            } else if (requestCode == 103) {
                brvahTvRegion.setText(data.getStringExtra("region"));//地区类型
                // One fixed label from the region picker becomes an empty areaLabel, matching its
                // initial value. Any other region name is sent as it is.
                areaLabel = data.getStringExtra("region").equals("全部地区") ? "" : data.getStringExtra("region");
                page = 1;
                getDatas();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reapplies the same status bar styling as onCreateView each time the fragment is
            // shown again.
            MyStatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), viewtitleRl, getResources().getColor(R.color.colorAccent));
        }
    }
    @OnClick({R.id.brvah_ll_classify, R.id.brvah_ll_region})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.brvah_ll_classify:
                // The classify picker gets type "0", the same type this list requests with.
                startActivityForResult(new Intent(getActivity(), ChooseClassifyActivity.class).putExtra("type", "0"), 102);
                break;
            case R.id.brvah_ll_region:
                startActivityForResult(new Intent(getActivity(), ChooseRegionActivity.class), 103);
                break;
        }
    }
}
