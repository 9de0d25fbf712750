/*
 * Shows a paged, filterable product list with a rotating banner above it. onCreate binds the
 * views, sets up the banner and search box, attaches the adapter and pull-to-refresh, then starts
 * the banner and list requests. getDatas is the only list loader: it sends the search text, the
 * page and the classify and region filters, and its callback fills productList, which the adapter
 * draws. Search, picker results and pull-down all reset page to 1 first, so the next answer
 * replaces the list; pull-up keeps page, so its answer is appended. onDestroy unbinds the views,
 * and the list callbacks check for that before touching them.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.CheckLoginUtils;
import com.belvoro.sutianxia.myutils.DensityUtil;
import com.belvoro.sutianxia.myviews.Banner;
import com.belvoro.sutianxia.myviews.ListViewForScrollView;
import com.belvoro.sutianxia.ui.base.activity.CommenWebviewActivity;
import com.belvoro.sutianxia.ui.home.adpter.ProductListAdapter;
import com.belvoro.sutianxia.ui.home.entity.BannerEntity;
import com.belvoro.sutianxia.ui.home.entity.ProductListEntity;
import com.belvoro.sutianxia.ui.supply.activity.ChooseClassifyActivity;
import com.belvoro.sutianxia.ui.supply.activity.ChooseRegionActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 用途：其他供需
 */

public class OtherGXActivity extends MyBaseActivity {
    @Bind(R.id.othergx_banner)
    Banner othergxBanner;
    @Bind(R.id.othergx_tv_classify)
    TextView othergxTvClassify;
    @Bind(R.id.othergx_ll_classify)
    LinearLayout othergxLlClassify;
    @Bind(R.id.othergx_tv_region)
    TextView othergxTvRegion;
    @Bind(R.id.othergx_ll_region)
    LinearLayout othergxLlRegion;
    @Bind(R.id.othergx_lv)
    ListViewForScrollView othergxLv;
    @Bind(R.id.othergx_sl)
    PullToRefreshScrollView othergxSl;
    @Bind(R.id.othergx_et_search)
    EditText othergxEtSearch;
    private String[] images = {"http://img.52z.com/upload/news/image/20180621/20180621055734_59936.jpg",
            "http://www.weyou360.com/uploadfiles/201411041203503251.jpg",
            "http://img.9553.com/uploadfile/2018/0104/20180104111443391.jpg"};
    /**
     * Holds the last banner answer in display order, so a banner position can be mapped back to
     * its entry's ID.
     */
    private List<BannerEntity.BannerListBean> bannerList = new ArrayList<>();
    /**
     * Next page to request, starting at 1, sent as pageNo. The success callback raises it only
     * when the answer has items: after page 1 returns 10 items it is 2, so a pull-up asks for page
     * 2.
     */
    private int page = 1;
    /**
     * Sent with every list request. It stays empty until the classify picker opened with request
     * code 102 returns a value.
     */
    private String lableId = "";//分类id
    private String areaLabel = "";//地区
    private ProductListAdapter lvAdapter;
    /**
     * Backing list of the adapter. The item click reads it by position, so its order must match
     * the rows on screen.
     */
    private List<ProductListEntity.DataBean> productList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_othergx);
        ButterKnife.bind(this);
        othergxLv.setFocusable(false);
        setTvTitle("其他供需");
        setIvBack();
        // initBanner must run before getBanner, so that size, style and click handling are in
        // place when images arrive. setAdapter must run before getDatas, so that lvAdapter exists
        // when the list callback calls notifyDataSetChanged.
        initBanner();
        setAdapter();
        getBanner();
        getDatas();
    }

    //获取轮播图
    private void getBanner() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/mobile/index/bannerList");
        okhttp.putParams("type", "3");
        okhttp.putCallback(new MyGenericsCallback<BannerEntity>(OtherGXActivity.this) {
            @Override
            public void onSuccess(BannerEntity entity, int id) {
                super.onSuccess(entity, id);
                // bannerList is replaced rather than appended, so a pull-down refresh does not
                // duplicate entries. Each image address is a fixed host prefix plus the entry's
                // imageUrl, in the same order as the entries.
                bannerList.clear();
                bannerList.addAll(entity.getBannerList());
                List<String> stringList = new ArrayList<>();
                for(int i=0;i<entity.getBannerList().size();i++){
                    stringList.add("https://app.example/"+entity.getBannerList().get(i).getImageUrl());
                }
                othergxBanner.setImages(stringList);
                // An empty answer hides the banner; any entries show it again.
                if (bannerList.size() == 0)
                    othergxBanner.setVisibility(View.GONE);
                else othergxBanner.setVisibility(View.VISIBLE);
            }
        });
        okhttp.Execute();
    }

    //初始化banner
    private void initBanner() {
        // The height is half the screen width: for a width of 1080 the banner is 540 tall.
        othergxBanner.getLayoutParams().height = DensityUtil.getScreenSize(this).x * 1 / 2;
        othergxBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        othergxBanner.setIndicatorGravity(Banner.CENTER);
        othergxBanner.setDelayTime(3000);
        othergxBanner.isAutoPlay(true);
        othergxBanner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // The position is shifted down by one before indexing bannerList, so position 1
                // opens the first entry. That entry's ID is appended to the detail address given
                // to the web view screen.
                startActivity(new Intent(OtherGXActivity.this, CommenWebviewActivity.class)
                        .putExtra("title", "详情")
                        .putExtra("url", "https://app.example/gqpt/api/gqpt/mobile/agreement/bannerInfo?id="
                                + bannerList.get(position - 1).getID())
                );
            }
        });
        othergxEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. The keyboard is toggled away, page
                // returns to 1 so the answer replaces the list, and true consumes the event. Any
                // other action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    page = 1;
                    getDatas();
                    return true;
                }
                return false;
            }
        });
    }

    //获取列表
    private void getDatas() {
        final CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app.example/gqpt/api/gqpt/product/gqptProduct/productList");
        commonOkhttp.putParams("type", "2");
        // The current search text is sent as name with every request, including pull-ups and
        // filter changes, so paging stays within the current search.
        commonOkhttp.putParams("name", othergxEtSearch.getText().toString());
        commonOkhttp.putParams("pageNo", page + "");
        commonOkhttp.putParams("pageSize", "10");
        commonOkhttp.putParams("lableId", lableId);
        commonOkhttp.putParams("areaLabel", areaLabel);
        commonOkhttp.putParams("userId", "");
        commonOkhttp.putCallback(new MyGenericsCallback<ProductListEntity>(OtherGXActivity.this, false) {
            @Override
            public void onSuccess(ProductListEntity entity, int id) {
                super.onSuccess(entity, id);
                // The answer may arrive after onDestroy unbound the views.
                if (othergxSl == null) return;
                // On page 1 the old items are cleared only when the answer arrives, so the
                // previous list stays visible while loading.
                if (page == 1)
                    productList.clear();
                // A non-empty answer is appended and page advances. An empty one leaves page
                // unchanged and passes it to showNoData, so repeated pull-ups keep asking for the
                // same page.
                if (entity.getData().size() > 0) {
                    productList.addAll(entity.getData());
                    page++;
                } else {
                    commonOkhttp.showNoData(OtherGXActivity.this, page);
                }
                // The refresh indicator is stopped here and in both failure callbacks, so no
                // outcome leaves it spinning while the views are bound.
                othergxSl.onRefreshComplete();
                lvAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onCodeError(JsonResult<ProductListEntity> jsonResult) {
                super.onCodeError(jsonResult);
                if (othergxSl == null) return;
                othergxSl.onRefreshComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (othergxSl == null) return;
                othergxSl.onRefreshComplete();
            }
        });
        commonOkhttp.Execute();
    }

    //设置adapter
    private void setAdapter() {
        // The adapter is given productList itself, so the callbacks only change that list and then
        // call notifyDataSetChanged.
        lvAdapter = new ProductListAdapter(this, productList, R.layout.item_home_hot_lv);
        othergxLv.setAdapter(lvAdapter);
        othergxLv.setOnItemClickListener((adapterView, view, i, l) -> {
            // Details open only when isLoginAndJump returns true.
            if (CheckLoginUtils.isLoginAndJump(OtherGXActivity.this)) {
                startActivity(new Intent(OtherGXActivity.this, GXDetailsActivity.class)
                        .putExtra("id", productList.get(i).getID())
                        .putExtra("type",productList.get(i).getType())
                );
                // After 2000 ms the shown view count goes up by one locally. getViewNum must be
                // integer text, or parseInt throws. The tapped item is kept, since the list may be
                // reloaded meanwhile.
                final ProductListEntity.DataBean bean = productList.get(i);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bean.setViewNum(Integer.parseInt(bean.getViewNum())+1+"");
                        lvAdapter.notifyDataSetChanged();
                    }
                },2000);
            }
        });
        // BOTH enables both pull directions. Pull-down resets page to 1 and reloads both the list
        // and the banner; pull-up requests the current page and appends it.
        othergxSl.setMode(PullToRefreshBase.Mode.BOTH);
        othergxSl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                getDatas();
                getBanner();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getDatas();
            }
        });
    }

    @OnClick({R.id.othergx_ll_classify, R.id.othergx_ll_region})
    public void onViewClicked(View view) {
        // Request code 102 opens the classify picker with type 2, the same type value getDatas
        // sends, and 103 opens the region picker. onActivityResult tells the answers apart by
        // these codes.
        switch (view.getId()) {
            case R.id.othergx_ll_classify:
                startActivityForResult(new Intent(OtherGXActivity.this, ChooseClassifyActivity.class)
                        .putExtra("type", "2"), 102);
                break;
            case R.id.othergx_ll_region:
                startActivityForResult(new Intent(OtherGXActivity.this, ChooseRegionActivity.class), 103);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without RESULT_OK leaves both filters and the list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                othergxTvClassify.setText(data.getStringExtra("classify"));
                lableId = data.getStringExtra("lableId");
                page = 1;
                getDatas();
            } else if (requestCode == 103) {
                 othergxTvRegion.setText(data.getStringExtra("region"));
                // The label shown is the region returned, but one specific label becomes an empty
                // areaLabel, so the request carries no region filter.
                areaLabel = data.getStringExtra("region").equals("全部地区") ? "" : data.getStringExtra("region");
                page = 1;
                getDatas();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls every bound view field. The list callbacks test othergxSl for null because
        // an answer can still arrive after this.
        ButterKnife.unbind(this);
    }
}
