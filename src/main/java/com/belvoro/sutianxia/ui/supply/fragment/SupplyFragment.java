/*
 * Shows the supply hall screen: a rotating banner above a pull-to-refresh scroll view that holds a
 * paged product list, with classify and region filters. onCreateView binds the views, sets up the
 * banner and list adapter, then fires the banner request and the first list request. Later
 * requests come from pull gestures and from the filter pickers' results. The fields page, lableId
 * and areaLabel carry the query state that getDatas reads. productList is the single list the
 * adapter renders, so it is cleared and refilled in place rather than replaced.
 */
package com.belvoro.sutianxia.ui.supply.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseFragment;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.DensityUtil;
import com.belvoro.sutianxia.myutils.MyStatusBarUtil;
import com.belvoro.sutianxia.myviews.Banner;
import com.belvoro.sutianxia.ui.base.activity.CommenWebviewActivity;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.home.adpter.ProductListAdapter;
import com.belvoro.sutianxia.ui.home.entity.BannerEntity;
import com.belvoro.sutianxia.ui.home.entity.ProductListEntity;
import com.belvoro.sutianxia.ui.supply.activity.ChooseClassifyActivity;
import com.belvoro.sutianxia.ui.supply.activity.ChooseRegionActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 供应
 */
public class SupplyFragment extends MyBaseFragment {

    View rootView;
    @Bind(R.id.supply_banner)
    Banner supplyBanner;
    @Bind(R.id.supply_tv_classify)
    TextView supplyTvClassify;
    @Bind(R.id.supply_ll_classify)
    LinearLayout supplyLlClassify;
    @Bind(R.id.supply_tv_region)
    TextView supplyTvRegion;
    @Bind(R.id.supply_ll_region)
    LinearLayout supplyLlRegion;
    @Bind(R.id.supply_lv)
    ListView supplyLv;
    @Bind(R.id.title_tv_title)
    TextView titleTvTitle;
    @Bind(R.id.supply_sl)
    PullToRefreshScrollView supplySl;
    @Bind(R.id.viewtitle_rl)
    RelativeLayout viewtitleRl;

    private String[] images =
            {

                    "http://img.52z.com/upload/news/image/20180621/20180621055734_59936.jpg",
                    "http://www.weyou360.com/uploadfiles/201411041203503251.jpg",
                    "http://img.9553.com/uploadfile/2018/0104/20180104111443391.jpg"};
    /**
     * Filled from the banner response; the click handler indexes into it, so it has to stay in the
     * same order as the image list given to the banner.
     */
    private List<BannerEntity.BannerListBean> bannerList = new ArrayList<>();
    /**
     * Next page number to request. It starts at 1, is reset to 1 on pull-down or a filter change,
     * and advances only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * An empty string means no category filter; it is set from the classify picker's result.
     */
    private String lableId = "";
    /**
     * An empty string queries every region; the picker's all-regions choice is mapped back to
     * empty.
     */
    private String areaLabel = "";
    private ProductListAdapter lvAdapter;
    /**
     * Shared with lvAdapter by reference; assigning a new list object here would leave the adapter
     * showing the old one.
     */
    private List<ProductListEntity.DataBean> productList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_supply, container, false);
        // Binding has to happen before the calls below, since they all read bound fields such as
        // viewtitleRl and titleTvTitle.
        ButterKnife.bind(this, rootView);
        MyStatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), viewtitleRl, getResources().getColor(R.color.colorAccent));

        titleTvTitle.setText("供应大厅");
        titleTvTitle.setVisibility(View.VISIBLE);
        //不获得焦点
        supplyLv.setFocusable(false);

        // initBanner and setAdapter run before the requests, so the callbacks find the banner
        // configured and lvAdapter non-null when they call notifyDataSetChanged.
        initBanner();
        //适配器
        setAdapter();
        //布局
        initView();
        //轮播图接口
        getBanner();
        //列表接口
        getDatas();
        return rootView;
    }


    private void initView() {
        // BOTH enables two gestures: pull-down reloads from page 1, and pull-up fetches the next
        // page.
        supplySl.setMode(PullToRefreshBase.Mode.BOTH);
        supplySl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting page first makes the success callback clear productList before adding
                // page 1 again, instead of appending duplicate rows.
                page = 1;
                getDatas();
                getBanner();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Uses the current page, already advanced by the last non-empty load. For example,
                // after two pages of 10 items this sends pageNo 3.
                getDatas();
            }
        });
    }

    private void getBanner() {
        //轮播图接口
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://supply.example/gqpt/api/gqpt/mobile/index/bannerList");
        okhttp.putParams("type", "2");
        okhttp.putCallback(new MyGenericsCallback<BannerEntity>(getActivity()) {
            @Override
            public void onSuccess(BannerEntity response, int id) {
                super.onSuccess(response, id);
                bannerList.clear();
                bannerList.addAll(response.getBannerList());


                List<String> imagesList = new ArrayList<>();
                // Builds a full image address for each banner entry by prefixing the host to its
                // relative imageUrl, keeping the same order as bannerList.
                for (int i = 0; i < response.getBannerList().size(); i++) {
                    imagesList.add("https://supply.example/" + response.getBannerList().get(i).getImageUrl());
                }
                supplyBanner.setImages(imagesList);
                // An empty response hides the banner entirely instead of showing an empty
                // carousel.
                if (bannerList.size() == 0)
                    supplyBanner.setVisibility(View.GONE);
                else
                    supplyBanner.setVisibility(View.VISIBLE);
            }
        });
        okhttp.Execute();
    }

    private void initBanner() {
        // The height is half the screen width, giving a 2:1 banner. For example, a 1080-pixel-wide
        // screen gets a 540-pixel-tall banner.
        supplyBanner.getLayoutParams().height = DensityUtil.getScreenSize(getActivity()).x * 1 / 2;
        //设置banner样式
        supplyBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        supplyBanner.setIndicatorGravity(Banner.CENTER);
        // The banner advances every 3000 milliseconds while auto-play is on.
        supplyBanner.setDelayTime(3000);
        supplyBanner.isAutoPlay(true);
        supplyBanner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // Opens the entry's detail page in the web view activity, built from its ID. The
                // position the banner reports is reduced by one before indexing bannerList.
                startActivity(new Intent(getActivity(), CommenWebviewActivity.class)
                        .putExtra("title", "详情")
                        .putExtra("url", "https://supply.example/gqpt/api/gqpt/mobile/agreement/bannerInfo?id=" + bannerList.get(position - 1).getID()));
            }
        });
    }

    private void getDatas() {

        final CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://supply.example/gqpt/api/gqpt/product/gqptProduct/productList");
        commonOkhttp.putParams("type", "1");//类型：1供应
        commonOkhttp.putParams("name", "");
        // pageNo comes from the shared page field, and pageSize is fixed at 10, so page n covers
        // items 10(n-1)+1 to 10n.
        commonOkhttp.putParams("pageNo", page + "");
        commonOkhttp.putParams("pageSize", "10");
        commonOkhttp.putParams("lableId", lableId);//全部为""
        commonOkhttp.putParams("areaLabel", areaLabel);//查全国为""
        commonOkhttp.putParams("userId", "");//查所有传""
        commonOkhttp.putCallback(new MyGenericsCallback<ProductListEntity>(getActivity(), false) {
            @Override
            public void onSuccess(ProductListEntity response, int id) {
                super.onSuccess(response, id);
                // Page 1 means a fresh query (first load, pull-down or filter change), so the old
                // rows are dropped before the new ones are added.
                if (page == 1)
                    productList.clear();
                // page advances only on a non-empty result. Pulling up past the end therefore
                // requests the same page again and shows the no-data notice.
                if (response.getData().size() > 0) {
                    productList.addAll(response.getData());
                    page++;
                } else
                    commonOkhttp.showNoData(getActivity(), page);

                // The refresh indicator is ended on success, on code error and on request failure
                // alike, so a pull gesture finishes whichever way its request ends.
                supplySl.onRefreshComplete();
                lvAdapter.notifyDataSetChanged();
            }

            //  接口返回状态错误时只结束刷新
            @Override
            protected void onCodeError(JsonResult<ProductListEntity> result) {
                super.onCodeError(result);
                supplySl.onRefreshComplete();
            }

            //  请求失败时只结束刷新
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                supplySl.onRefreshComplete();
            }
        });
        commonOkhttp.Execute();
    }

    private void setAdapter() {
        lvAdapter = new ProductListAdapter(getActivity(), productList, R.layout.item_home_hot_lv);
        supplyLv.setAdapter(lvAdapter);
        supplyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The detail screen receives the tapped item's ID and type 1, the same supply type
                // used in the list request.
                startActivity(new Intent(getActivity(), GXDetailsActivity.class)
                        .putExtra("id", productList.get(position).getID())
                        .putExtra("type", "1"));
                // After one second, the tapped item's view count is parsed as an integer,
                // increased by one (for example "12" becomes "13") and the list redrawn.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productList.get(position).setViewNum((Integer.parseInt(productList.get(position).getViewNum()) + 1) + "");
                        lvAdapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.supply_ll_classify, R.id.supply_ll_region})
    public void onViewClicked(View view) {
        // Request codes 102 and 103 tell onActivityResult which picker is returning.
        switch (view.getId()) {
            case R.id.supply_ll_classify:
                // Passes type 1, matching the supply type that getDatas sends.
                startActivityForResult(new Intent(getActivity(), ChooseClassifyActivity.class).putExtra("type", "1"), 102);
                break;
            case R.id.supply_ll_region:
                startActivityForResult(new Intent(getActivity(), ChooseRegionActivity.class), 103);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result changes a filter; any other result code leaves the query as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                supplyTvClassify.setText(data.getStringExtra("classify"));
                // Each filter change resets page to 1, so getDatas replaces the list with the
                // first page of the new query.
                lableId = data.getStringExtra("lableId");
                page = 1;
                getDatas();
            } else if (requestCode == 103) {
                supplyTvRegion.setText(data.getStringExtra("region"));
                // The chosen region's text is shown as-is. The all-regions label is sent as an
                // empty areaLabel, which the request treats as the whole country.
                areaLabel = data.getStringExtra("region").equals("全部地区") ? "" : data.getStringExtra("region");
                page = 1;
                getDatas();
            }

        }
    }

    /**
     * 每次显示时设置透明状态栏
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Uses the same title bar view and accent color as onCreateView, so the status bar matches
        // the first display.
        if (!hidden) {
            MyStatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), viewtitleRl, getResources().getColor(R.color.colorAccent));
        }
    }

}
