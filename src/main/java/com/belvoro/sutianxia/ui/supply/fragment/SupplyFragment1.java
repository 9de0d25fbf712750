/*
 * Supply hall screen: a paged product list with a banner header, pull-to-refresh, load-more, a
 * search box and classify and region filters. onCreateView binds the views, builds the list,
 * header and banner, then asks for banners and page 1. Refresh, search and both filters set page
 * to 1 before calling getDatas, and load-more increments it. getDatas sends page, the search text,
 * lableId and areaLabel as query values. Its callbacks apply only the newest request's answer:
 * page 1 replaces the list and later pages append. The filters come back through onActivityResult
 * under request codes 102 and 103, which onViewClicked uses to open the pickers.
 */
package com.belvoro.sutianxia.ui.supply.fragment;

import android.app.Activity;
import android.content.Context;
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

/**
 * description: 供应大厅
 */
public class SupplyFragment1 extends MyBaseFragment {

    @Bind(R.id.brvah_rv)
    RecyclerView brvahRv;
    @Bind(R.id.brvah_sr)
    SwipeRefreshLayout brvahSr;
    @Bind(R.id.title_tv_title)
    TextView titleTvTitle;
    @Bind(R.id.viewtitle_rl)
    RelativeLayout viewtitleRl;
    @Bind(R.id.supply_tv_classify)
    TextView supplyTvClassify;
    @Bind(R.id.supply_tv_region)
    TextView supplyTvRegion;
    @Bind(R.id.supply_et_search)
    EditText supplyEtSearch;

    /**
     * Inflated layout that ButterKnife binds against; onCreateView returns it.
     */
    View rootView;
    /**
     * Header view inflated separately and added to the adapter; it holds the banner, so the banner
     * scrolls with the list.
     */
    private View headview;
    /**
     * Found by hand inside the header rather than bound by ButterKnife, so unbind does not clear
     * it.
     */
    Banner supplyBanner;
    /**
     * Latest banner response; the click handler indexes into it, and its order matches the image
     * list given to the banner.
     */
    private List<BannerEntity.BannerListBean> bannerList = new ArrayList<>();
    private ProductListAdapter1 lvAdapter;
    /**
     * 1-based page number sent as pageNo; it is stepped back by one when a later page fails.
     */
    private int page = 1;
    /** Number of list requests made; getDatas numbers each request with it. */
    private int requests = 0;
    /**
     * Classify filter from the classify picker; it starts empty and is sent unchanged on every
     * list request.
     */
    private String lableId = "";
    /**
     * Region filter from the region picker; choosing 全部地区 stores an empty string here.
     */
    private String areaLabel = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_supply1, container, false);
        ButterKnife.bind(this, rootView);

        MyStatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), viewtitleRl, getResources().getColor(R.color.colorAccent));
        titleTvTitle.setText("供应大厅");
        titleTvTitle.setVisibility(View.VISIBLE);

        // initView must run before initBanner because supplyBanner is only found once initView
        // inflates the header.
        initView();
        initBanner();
        getBanner();
        getDatas();
        return rootView;
    }


    private void initView() {
        brvahRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        lvAdapter = new ProductListAdapter1(getActivity(), R.layout.item_home_hot_lv, new ArrayList<>());
        lvAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);//添加分割线
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.linearlayout_recyclerview_divider));
        brvahRv.addItemDecoration(dividerItemDecoration);
        brvahRv.setAdapter(lvAdapter);
        // Load-more is triggered while 2 items remain below the visible end, not only at the very
        // bottom.
        lvAdapter.setPreLoadNumber(2);//预加载
        // 设置下拉刷新时的颜色值,颜色值需要定义在colors.xml中
        brvahSr.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        brvahSr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Banner and list reload together; the spinner is stopped by the page-1 branch of
                // the list callbacks.
                page = 1;
                getDatas();
                getBanner();
            }
        });
        lvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isEnd reflects the last applied response, so no request is sent and the footer
                // is ended after 100 ms.
                if (isEnd) {
                    showMessage("没有更多数据了");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvAdapter.loadMoreEnd();
                        }
                    }, 100);
                } else {
                    // Incremented before the request so getDatas asks for the next page, e.g. page
                    // 2 after the first 10 items.
                    page++;
                    getDatas();
                }

            }
        });

        headview = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_supply11, null);
        supplyBanner = headview.findViewById(R.id.supply_banner);
        lvAdapter.addHeaderView(headview);
        lvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                // Opens details only when isLoginAndJump returns true.
                if (CheckLoginUtils.isLoginAndJump(getActivity())) {
                    startActivity(new Intent(getActivity(), GXDetailsActivity.class)
                            .putExtra("id", lvAdapter.getData().get(position).getID())
                            .putExtra("type", "1")
                    );
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // One second after opening details, the shown view count is raised
                            // locally, e.g. "41" becomes "42"; parseInt throws if the stored text
                            // is not an integer.
                            lvAdapter.getData().get(position).setViewNum("" + (Integer.parseInt(lvAdapter.getData().get(position).getViewNum()) + 1));
                            lvAdapter.notifyDataSetChanged();
                        }
                    }, 1000);

                }

            }
        });

        supplyEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false lets other actions
                // keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(0,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // 搜索，进行自己要的操作...
                    page = 1;
                    // getDatas reads the current box text, so a search is a page-1 reload with the
                    // new name.
                    getDatas();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * @Description:获取轮播图
     */
    private void getBanner() {
        // A new CommonOkhttp is built for each request, with URL, parameters and callback set
        // before Execute.
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://api.example/gqpt/api/gqpt/mobile/index/bannerList");
        commonOkhttp.putParams("type", "2");
        commonOkhttp.putCallback(new MyGenericsCallback<BannerEntity>(getActivity()) {
            @Override
            public void onSuccess(BannerEntity result, int id) {
                super.onSuccess(result, id);
                // The view was unbound (the screen was left) before the answer came.
                if (brvahSr == null) return;
                bannerList.clear();
                bannerList.addAll(result.getBannerList());
                List<String> picList = new ArrayList<>();
                for (int i = 0; i < result.getBannerList().size(); i++) {
                    // Each image path is prefixed with the host, giving one URL per banner entry
                    // in the same order.
                    picList.add("https://api.example/" + result.getBannerList().get(i).getImageUrl());
                }
                supplyBanner.setImages(picList);

                // An empty list hides the banner entirely instead of showing a blank strip.
                if (bannerList.size() == 0) {
                    supplyBanner.setVisibility(View.GONE);
                } else {
                    supplyBanner.setVisibility(View.VISIBLE);
                }
            }
        });
        commonOkhttp.Execute();

    }

    /**
     * @Description:初始化轮播图
     */
    private void initBanner() {

        // Banner height is half the screen width, e.g. 540 px on a 1080 px wide screen.
        supplyBanner.getLayoutParams().height = DensityUtil.getScreenSize(getActivity()).x * 1 / 2;

        //设置banner样式
        supplyBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        supplyBanner.setIndicatorGravity(Banner.CENTER);
        // 3000 ms between slides.
        supplyBanner.setDelayTime(3000);

        supplyBanner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // Banner positions are used one higher than list indexes, e.g. position 3 opens
                // bannerList index 2; a null entry there shifts the lookup down by one.
                if (bannerList.get(position - 1) == null) position = position - 1;
                startActivity(new Intent(getActivity(), CommenWebviewActivity.class)
                        .putExtra("title", "详情")
                        .putExtra("url", "https://api.example/gqpt/api/gqpt/mobile/agreement/bannerInfo?id=" + bannerList.get(position - 1).getID())
                );
            }
        });

    }

    /**
     * 一页10条，请求是否是最后一页
     **/
    private boolean isEnd = false;

    /**
     * @Description:供应列表
     */
    private void getDatas() {
        // Only the answer to the latest list request is applied: a refresh, search or filter
        // started since makes an earlier page's answer stale. Nor is any applied once the view is
        // unbound.
        final int request = ++requests;
        // The request counter is taken before the request is built, so a later call makes this one
        // stale as soon as it starts.
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://api.example/gqpt/api/gqpt/product/gqptProduct/productList");
        commonOkhttp.putParams("type", "1");
        // Empty search text is sent as an empty name.
        commonOkhttp.putParams("name", supplyEtSearch.getText().toString());
        commonOkhttp.putParams("pageNo", page + "");
        // Page size 10 matches the fewer-than-10 test that sets isEnd.
        commonOkhttp.putParams("pageSize", "10");
        commonOkhttp.putParams("lableId", lableId);
        commonOkhttp.putParams("areaLabel", areaLabel);
        commonOkhttp.putParams("userId", "");
        commonOkhttp.putCallback(new MyGenericsCallback<ProductListEntity>(getActivity(), false) {
            @Override
            public void onSuccess(ProductListEntity result, int id) {
                super.onSuccess(result, id);
                // Example: load-more sends request 4, then a refresh sends request 5; when request
                // 4 answers, 4 != 5 and the answer is dropped.
                if (request != requests || brvahSr == null) return;

                // A full page of exactly 10 leaves isEnd false, so for 20 items in total, page 3
                // is fetched, returns 0 and only then sets isEnd.
                if (result.getData().size() < 10) {//返回数据小于10个，就是最后一页
                    isEnd = true;
                } else {
                    isEnd = false;
                }

                // page still holds the value this request was sent with, because any later change
                // to it would also have made this answer stale.
                if (page == 1) {
                    lvAdapter.setNewData(result.getData());
                    brvahSr.setRefreshing(false);//下拉完毕
                } else {
                    lvAdapter.addData(result.getData());
                    // The footer is kept for 2 seconds after data arrives before loadMoreComplete
                    // lets load-more fire again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvAdapter.loadMoreComplete();//加载完毕
                        }
                    }, 2000);

                }


                // Runs after either branch so the header and rows are redrawn.
                lvAdapter.notifyDataSetChanged();

            }

            @Override
            protected void onCodeError(JsonResult<ProductListEntity> response) {
                super.onCodeError(response);
                if (request != requests || brvahSr == null) return;
                // The error paths stop the spinner or footer the same way success does, so neither
                // stays active after a failed request; a failed later page steps page back so that
                // the next load-more asks for it again.
                if (page == 1) {
                    brvahSr.setRefreshing(false);//下拉完毕
                } else {
                    page--;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvAdapter.loadMoreComplete();//加载完毕
                        }
                    }, 2000);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Network failures get the same stale-request check and page handling as code
                // errors.
                if (request != requests || brvahSr == null) return;
                if (page == 1) {
                    brvahSr.setRefreshing(false);//下拉完毕
                } else {
                    page--;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvAdapter.loadMoreComplete();//加载完毕
                        }
                    }, 2000);
                }
            }
        });
        commonOkhttp.Execute();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound fields are null; the pending callbacks check brvahSr to avoid
        // touching them.
        ButterKnife.unbind(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes neither filter and does not reload.
        if (resultCode == Activity.RESULT_OK) {
            // 102 and 103 are the request codes passed by onViewClicked.
            if (requestCode == 102) {
                // 选择分类页面回调
                supplyTvClassify.setText(data.getStringExtra("classify"));
                lableId = data.getStringExtra("lableId");
                page = 1;
                getDatas();
            } else if (requestCode == 103) {
                supplyTvRegion.setText(data.getStringExtra("region"));
                // The picked region text is shown either way, but 全部地区 is sent as an empty
                // areaLabel.
                areaLabel = data.getStringExtra("region").equals("全部地区") ? "" : data.getStringExtra("region");
                page = 1;
                getDatas();
            }

        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the status bar tint is reapplied for this screen's
        // title bar.
        if (!hidden) {
            MyStatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), viewtitleRl, getResources().getColor(R.color.colorAccent));
        }
    }

    @OnClick({R.id.supply_ll_classify, R.id.supply_ll_region})
    public void onViewClicked(View view) {
        // Both ids are wired to this method by the generated binder.
        switch (view.getId()) {
            case R.id.supply_ll_classify:// 选择分类
                // type "1" is passed to the classify picker, and its result returns under code
                // 102.
                startActivityForResult(new Intent(getActivity(), ChooseClassifyActivity.class)
                        .putExtra("type", "1")
                        , 102);
                break;
            case R.id.supply_ll_region:// 选择地区
                startActivityForResult(new Intent(getActivity(), ChooseRegionActivity.class), 103);
                break;
        }
    }
}
