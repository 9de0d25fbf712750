/*
 * Runs the home screen: a swipe-refreshable, load-more list of hot items whose header holds an
 * auto-playing image banner and a six-entry module grid. onCreateView binds the views, builds the
 * list and its header in setAdapter, configures the banner, then requests the banner list and the
 * first page of hot items. The fields page and isEnd are shared by the refresh listener, the
 * load-more listener and the request callbacks. Refresh sets page to 1, load-more raises it, a
 * failed later page lowers it again, and each successful answer recomputes isEnd. Callbacks return
 * early when homeSrl is null, because onDestroyView unbinds the views.
 */
package com.belvoro.sutianxia.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.CommonAdapter;
import com.belvoro.sutianxia.common.CommonViewHolder;
import com.belvoro.sutianxia.common.MyBaseFragment;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.CheckLoginUtils;
import com.belvoro.sutianxia.myutils.DensityUtil;
import com.belvoro.sutianxia.myutils.MyStatusBarUtil;
import com.belvoro.sutianxia.myviews.Banner;
import com.belvoro.sutianxia.myviews.GridViewForScrollView;
import com.belvoro.sutianxia.ui.base.activity.CommenWebviewActivity;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.home.activity.NewsActivity;
import com.belvoro.sutianxia.ui.home.activity.OtherGXActivity;
import com.belvoro.sutianxia.ui.home.activity.PlasticCircleActivity;
import com.belvoro.sutianxia.ui.home.activity.SearchActivity;
import com.belvoro.sutianxia.ui.home.activity.ShopMallActivity;
import com.belvoro.sutianxia.ui.home.adpter.AllListAdapter;
import com.belvoro.sutianxia.ui.home.entity.BannerEntity;
import com.belvoro.sutianxia.ui.home.entity.IndexHotEntity;
import com.belvoro.sutianxia.ui.home.entity.ModuleEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页fragment
 */

public class HomeFragment extends MyBaseFragment {

    @Bind(R.id.home_ll_title)
    LinearLayout homeLlTitle;
    @Bind(R.id.home_rlv)
    RecyclerView homeRlv;
    @Bind(R.id.home_srl)
    SwipeRefreshLayout homeSrl;
    private AllListAdapter allListAdapter;
    private CommonAdapter lvAdapter;
    private CommonAdapter gvAdapter;
    private String[] images = {
            "http://img.52z.com/upload/news/image/20180621/20180621055734_59936.jpg",
            "http://www.weyou360.com/uploadfiles/201411041203503251.jpg",
            "http://img.9553.com/uploadfile/2018/0104/20180104111443391.jpg"};
    /**
     * Holds the banner entries of the last successful answer, so a banner click can turn its
     * position into an entry id.
     */
    private List<BannerEntity.BannerListBean> bannerList = new ArrayList<>();
    private List<IndexHotEntity.SupplyDemandHotListBean> hotList = new ArrayList<>();
    private List<IndexHotEntity.OtherHotListBean> otherList = new ArrayList<>();
    private List<IndexHotEntity.AllListBean> allList = new ArrayList<>();
    /**
     * The banner and module grid sit in the list header view, not in the bound layout, so
     * setAdapter finds and assigns them. Both are null before it runs, and ButterKnife never
     * clears them.
     */
    Banner homeBanner;
    GridViewForScrollView homeGvMokuai;
    View rootView;
    /**
     * 1-based page number of the hot list; page 1 means a reload that replaces the list.
     */
    private int page = 1;
    /**
     * True once an answer held fewer rows than the page size of 10. A load-more then ends the list
     * instead of requesting.
     */
    private boolean isEnd = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        // Tints the status bar for the title bar; onHiddenChanged repeats this each time the
        // fragment is shown again.
        MyStatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), homeLlTitle, getResources().getColor(R.color.colorAccent));
        // setAdapter must run before initBanner, since homeBanner is only assigned when setAdapter
        // inflates the list header.
        setAdapter();
        initBanner();
        getBanner();
        getHotData();

        return rootView;
    }

    /**
     * Requests the banner list with type 0. A success replaces bannerList, gives the banner one
     * full URL per entry by prefixing the host to its imageUrl, and hides the banner when the list
     * is empty.
     */
    private void getBanner() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://shop.example/gqpt/api/gqpt/mobile/index/bannerList");
        okhttp.putParams("type", "0");
        okhttp.putCallback(new MyGenericsCallback<BannerEntity>(getActivity()) {
            @Override
            public void onSuccess(BannerEntity entity, int id) {
                super.onSuccess(entity, id);
                bannerList.clear();
                bannerList.addAll(entity.getBannerList());
                List images = new ArrayList();
                for (int i = 0; i < entity.getBannerList().size(); i++) {
                    images.add("https://shop.example/" + entity.getBannerList().get(i).getImageUrl());
                }
                homeBanner.setImages(images);
                if (bannerList.size() == 0) {
                    homeBanner.setVisibility(View.GONE);
                } else {
                    homeBanner.setVisibility(View.VISIBLE);
                }
            }
        });
        okhttp.Execute();
    }


    //初始化轮播图
    private void initBanner() {
        // Banner height is half the x size from getScreenSize in integer math, e.g. 1080 gives 540
        // and 1081 also gives 540.
        homeBanner.getLayoutParams().height = DensityUtil.getScreenSize(getActivity()).x * 1 / 2;
        //设置banner样式
        homeBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        homeBanner.setIndicatorGravity(Banner.CENTER);
        //设置轮播时间
        homeBanner.setDelayTime(3000);
        //设置是否自动轮播
        homeBanner.isAutoPlay(true);
        homeBanner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // Positions arrive 1-based here: position 1 opens the info page of bannerList
                // entry 0, by that entry's ID.
                startActivity(new Intent(getActivity(), CommenWebviewActivity.class)
                        .putExtra("title", "详情")
                        .putExtra("url", "https://shop.example/gqpt/api/gqpt/mobile/agreement/bannerInfo?id=" + bannerList.get(position - 1).getID()));
            }
        });
    }

    /**
     * Requests the current page of the hot list, 10 rows per page. Page 1 replaces the adapter
     * data and stops the refresh spinner; a later page is appended and its load-more footer is
     * finished after 2 s.
     */
    private void getHotData() {
        // Only a first-page load shows the swipe spinner; later pages rely on the adapter's
        // load-more footer.
        if (page == 1) {
            homeSrl.setRefreshing(true);
        }

        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://shop.example/gqpt/api/gqpt/product/gqptProduct/indexHot");
        okhttp.putParams("pageNo", page + "");
        okhttp.putParams("pageSize", "10");
        okhttp.putCallback(new MyGenericsCallback<IndexHotEntity>(getActivity(), false) {
            @Override
            public void onSuccess(IndexHotEntity entity, int id) {
                super.onSuccess(entity, id);
                // The answer may arrive after the view was destroyed and ButterKnife unbound it.
                if (homeSrl == null) return;
                // Example: 7 rows mark the last page. A full 10 leaves isEnd false, so the next
                // load-more still asks and may get 0 rows, which sets isEnd then.
                if (entity.getAllList().size() < 10) {
                    isEnd = true;
                } else {
                    isEnd = false;
                }

                if (page == 1) {
                    allListAdapter.setNewData(entity.getAllList());
                    homeSrl.setRefreshing(false);
                } else {
                    allListAdapter.addData (entity.getAllList());
                    // Until loadMoreComplete runs, the adapter treats the load as still in
                    // progress and requests no further page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            allListAdapter.loadMoreComplete();
                        }
                    }, 2000);

                }

                allListAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onCodeError(JsonResult<IndexHotEntity> result) {
                super.onCodeError(result);
                if (homeSrl == null) return;
                if (page == 1) {
                    homeSrl.setRefreshing(false);
                } else {
                    // The failed page is asked again on the next load-more.
                    page--;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            allListAdapter.loadMoreComplete();
                        }
                    }, 2000);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (homeSrl == null) return;
                if (page == 1) {
                    homeSrl.setRefreshing(false);
                } else {
                    // As in onCodeError, page 3 failing sets page back to 2, so the next load-more
                    // raises it to 3 and asks for it again.
                    page--;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            allListAdapter.loadMoreComplete();
                        }
                    }, 2000);
                }
            }
        });
        okhttp.Execute();
    }

    /**
     * Builds the hot list (empty adapter, vertical layout, divider, fade-in animation) and wires
     * swipe refresh and load-more to getHotData. It then adds the header holding the banner and
     * module grid, and sets the click handlers.
     */
    private void setAdapter() {

        allListAdapter = new AllListAdapter(getActivity(), R.layout.item_home_hot_lv, new ArrayList<IndexHotEntity.AllListBean>());
        homeRlv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        allListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);


        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.linearlayout_recyclerview_divider));
        homeRlv.addItemDecoration(itemDecoration);
        homeRlv.setAdapter(allListAdapter);
        // Load-more fires once the list scrolls to within 2 items of its end.
        allListAdapter.setPreLoadNumber(2);

        homeSrl.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        homeSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and reloads the banner too. isEnd is left as is until
                // the new answer recomputes it.
                page = 1;
                getHotData();
                getBanner();
            }
        });

        allListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With the last page already loaded, a message is shown, and after 100 ms
                // loadMoreEnd switches the footer to its no-more-data state.
                if (isEnd) {
                    showMessage("没有更多数据了");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            allListAdapter.loadMoreEnd();
                        }
                    }, 100);

                } else {
                    // page is raised before the request; the failure callbacks lower it again.
                    page++;
                    getHotData();
                }
            }
        });

        // Inflated without a parent and added as the list header, so it scrolls with the rows.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_top, null);
        homeBanner = (Banner) headerView.findViewById(R.id.home_banner);
        homeGvMokuai = (GridViewForScrollView) headerView.findViewById(R.id.home_gv_mokuai);

        allListAdapter.addHeaderView(headerView);

        allListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if (CheckLoginUtils.isLoginAndJump(getActivity())) {

                    startActivity(new Intent(getActivity(), GXDetailsActivity.class)
                            .putExtra("id", allListAdapter.getData().get(position).getID())
                            .putExtra("type", allListAdapter.getData().get(position).getType()));

                    // After 2 s the local view count goes up by one, so the list shows the visit
                    // without refetching. viewNum is a numeric string. The tapped row is kept, since
                    // the list may be reloaded meanwhile.
                    final IndexHotEntity.AllListBean row = allListAdapter.getData().get(position);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            row.setViewNum((Integer.parseInt(row.getViewNum()) + 1) + "");
                            allListAdapter.notifyDataSetChanged();
                        }
                    }, 2000);
                }

            }
        });


        // The order of these six modules must match positions 0 to 5 in the grid click switch
        // below.
        List<ModuleEntity> moenList = new ArrayList<>();
        moenList.add(new ModuleEntity("塑料行情", R.drawable.home_01));
        moenList.add(new ModuleEntity("商城", R.mipmap.home_02));
        moenList.add(new ModuleEntity("其他供需", R.mipmap.home_03));
        moenList.add(new ModuleEntity("需求", R.mipmap.home_04));
        moenList.add(new ModuleEntity("供应", R.mipmap.home_05));
        moenList.add(new ModuleEntity("塑料圈", R.mipmap.home_06));
        gvAdapter = new CommonAdapter<ModuleEntity>(getActivity(), moenList, R.layout.item_home_module_gv) {
            @Override
            public void convert(CommonViewHolder holder, ModuleEntity entity, int position) {
                holder.setText(R.id.item_module_tv_name, entity.getName());
                holder.setImage(R.id.item_module_iv_img, entity.getImg());
            }
        };
        homeGvMokuai.setAdapter(gvAdapter);

        homeGvMokuai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 3 and 4 open no screen; they post the strings toXuQiu and toGongying
                // on the default EventBus instead. Any other position does nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), NewsActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), ShopMallActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), OtherGXActivity.class));
                        break;
                    case 3:
                        EventBus.getDefault().post("toXuQiu");
                        break;
                    case 4:
                        EventBus.getDefault().post("toGongying");
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), PlasticCircleActivity.class));
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls homeLlTitle, homeRlv and homeSrl; pending request callbacks test homeSrl
        // for that.
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.home_ll_search)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MyStatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), homeLlTitle, getResources().getColor(R.color.colorAccent));
        }
    }
}
