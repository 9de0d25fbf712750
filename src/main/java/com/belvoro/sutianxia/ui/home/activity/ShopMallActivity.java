/*
 * Shop mall screen: a banner carousel above a tabbed pager of ShopMallFragment pages, all inside a
 * pull-to-refresh scroll view. onCreate binds the views, sizes and configures the banner, and
 * registers the scroll and refresh listeners before sending two requests, one for banner entries
 * and one for labels. Only the label response builds the pager: one page per label, with an "all"
 * entry first. The pager is linked to shopmallTab, and a second strip, shopmallTab1, is kept in
 * sync by hand; that strip is shown once the scroll passes shopmalLl. The lists list, titles and
 * lableList share the same index, and currentIndex and mScrollY carry state from the listeners to
 * the tab and refresh handlers.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.FragmentPagerAdapter;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.DensityUtil;
import com.belvoro.sutianxia.myutils.LogUtils;
import com.belvoro.sutianxia.myviews.Banner;
import com.belvoro.sutianxia.myviews.CustomViewPager2;
import com.belvoro.sutianxia.ui.base.activity.CommenWebviewActivity;
import com.belvoro.sutianxia.ui.home.entity.BannerEntity;
import com.belvoro.sutianxia.ui.home.entity.TableListEntity;
import com.belvoro.sutianxia.ui.home.fragment.ShopMallFragment;

import java.util.ArrayList;
import java.util.List;

//商城
public class ShopMallActivity extends MyBaseActivity {

    @Bind(R.id.shopmall_banner)
    Banner shopmallBanner;
    @Bind(R.id.shopmall_tab)
    XTabLayout shopmallTab;
    @Bind(R.id.shopmall_vp)
    CustomViewPager2 shopmallVp;
    @Bind(R.id.shaopmall_sl)
    PullToRefreshScrollView shaopmallSl;
    @Bind(R.id.shopmall_tab1)
    XTabLayout shopmallTab1;
    @Bind(R.id.shopmal_ll)
    LinearLayout shopmalLl;
    @Bind(R.id.shopmal_ll1)
    LinearLayout shopmalLl1;

    private String[] images = {
            "http://img.52z.com/upload/news/image/20180621/20180621055734_59936.jpg",
            "http://www.weyou360.com/uploadfiles/201411041203503251.jpg",
            "http://img.9553.com/uploadfile/2018/0104/20180104111443391.jpg"
    };
    /**
     * Holds the pager pages in tab order, so index i is the page for lableList entry i.
     */
    private List<Fragment> list = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Holds the last vertical offset of the inner ScrollView, written on every scroll change and
     * read when a sticky tab is selected.
     */
    private int mScrollY = 0;
    /**
     * Holds the selected page position, written in onPageSelected and used to pick which fragment
     * a pull gesture refreshes.
     */
    private int currentIndex = 0;
    private List<BannerEntity.BannerListBean> bannerList = new ArrayList<>(); //轮播图列表
    private List<TableListEntity.ListBean> lableList = new ArrayList<>();//标签列表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_shopmall);
        // Binding must come before initBanner and setListener, since both dereference the bound
        // view fields.
        ButterKnife.bind(this);

        setIvBack();
        setTvTitle("商城");


        initBanner();

        setListener();

        // The two requests are independent. The tabs and pager exist only after the label callback
        // calls initData.
        getBanner();

        getLables();
    }

    /**
     * Requests banner entries of type "4". On success it replaces bannerList and builds each image
     * address by prefixing the server root to the entry's relative imageUrl, keeping images in the
     * same order as bannerList.
     */
    private void getBanner() {
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app-server.example/gqpt/api/gqpt/mobile/index/bannerList");
        commonOkhttp.putParams("type", "4");
        commonOkhttp.putCallback(new MyGenericsCallback<BannerEntity>(this) {
            @Override
            public void onSuccess(BannerEntity response, int id) {
                super.onSuccess(response, id);

                // Clearing first keeps bannerList matched one-to-one with the images just handed
                // to the banner, which the click handler relies on.
                bannerList.clear();
                bannerList.addAll(response.getBannerList());
                List<String> images = new ArrayList<>();
                for (int i = 0; i < response.getBannerList().size(); i++) {
                    images.add("https://app-server.example/" + response.getBannerList().get(i).getImageUrl());
                }
                shopmallBanner.setImages(images);
            }
        });
        commonOkhttp.Execute();
    }

    private void initBanner() {
        // The banner height is set to half the screen width, so a 1080 px wide screen gives a 540
        // px banner, before any images arrive.
        shopmallBanner.getLayoutParams().height = DensityUtil.getScreenSize(this).x * 1 / 2;
        LogUtils.logE("轮播图高度===", shopmallBanner.getLayoutParams().height + "");
        //设置banner样式
        shopmallBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        shopmallBanner.setIndicatorGravity(Banner.CENTER);
        //设置轮播时间
        shopmallBanner.setDelayTime(3000);
        //设置是否自动轮播
        shopmallBanner.isAutoPlay(true);
        shopmallBanner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // The click position has one subtracted before indexing bannerList, so a click
                // reported as position 1 opens entry 0; the entry's ID is appended to the detail
                // page address.
                startActivity(new Intent(ShopMallActivity.this, CommenWebviewActivity.class)
                        .putExtra("title", "详情")
                        .putExtra("url", "https://app-server.example/gqpt/api/gqpt/mobile/agreement/bannerInfo?id="
                                + bannerList.get(position - 1).getID()));
            }
        });
    }

    /**
     * Requests labels of type "3". The success callback rebuilds lableList and then calls initData
     * to create the tabs and pages.
     */
    private void getLables() {
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app-server.example/gqpt/api/gqpt/mobile/index/lableList");
        commonOkhttp.putParams("type", "3");
        commonOkhttp.putCallback(new MyGenericsCallback<TableListEntity>(this) {
            @Override
            public void onSuccess(TableListEntity response, int id) {
                super.onSuccess(response, id);
                lableList.clear();
                // An "all" label with an empty ID is inserted at index 0, shifting every server
                // label one position right. For example, 4 server labels give 5 tabs.
                lableList.add(new TableListEntity.ListBean("全部", ""));
                lableList.addAll(response.getList());
                initData();
            }
        });
        commonOkhttp.Execute();
    }

    /**
     * Creates a page and a shopmallTab1 tab for each label in order. shopmallTab gets its tabs
     * from the adapter through setupWithViewPager instead.
     */
    private void initData() {
        titles.clear();
        for (int i = 0; i < lableList.size(); i++) {
            titles.add(lableList.get(i).getName());
            // Each page receives the pager, its label ID and its own index.
            list.add(new ShopMallFragment(shopmallVp).newInstance(lableList.get(i).getID(), i));
            shopmallTab1.addTab(shopmallTab1.newTab().setText(lableList.get(i).getName()));
        }

        //大于5个tab时设置为可滑动
        if (lableList.size() > 5) {
            // The count includes the "all" entry: 6 labels make the tabs scrollable, and 5 keep
            // them fixed width.
            shopmallTab.setTabMode(XTabLayout.MODE_SCROLLABLE);
        } else {
            shopmallTab.setTabMode(XTabLayout.MODE_FIXED);
        }

        // The offscreen limit equals the page count, so the pager keeps every page alive rather
        // than only the neighbours of the current one.
        shopmallVp.setOffscreenPageLimit(titles.size());

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), list, titles);
        shopmallVp.setAdapter(adapter);
        shopmallTab.setupWithViewPager(shopmallVp);
        shopmallVp.setCurrentItem(0);
        shopmallVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the pager's selection into the sticky strip and records the position for
                // the pull-to-refresh handlers.
                shopmallTab1.getTabAt(position).select();
                shopmallVp.resetHeight(position);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        shopmallTab1.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Moving the pager fires onPageSelected, which selects the same tab in
                // shopmallTab1 again.
                shopmallVp.setCurrentItem(tab.getPosition());
                // When the view is scrolled below the sticky strip and the strip is showing, the
                // ScrollView jumps back to shopmalLl's top, so the new page starts right under the
                // tab row.
                if (mScrollY > shopmalLl1.getTop() && shopmalLl1.getVisibility() == View.VISIBLE) {
                    shaopmallSl.getRefreshableView().scrollTo(0, shopmalLl.getTop());
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    private void setListener() {
        // Runs on every scroll change of the inner ScrollView. Once the offset reaches shopmalLl's
        // top (for example, top 600 and scrollY 620), the sticky strip is shown; below that, it is
        // hidden.
        shaopmallSl.getRefreshableView().getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                LogUtils.logE("===", shaopmallSl.getRefreshableView().getScrollY() + "=====" + shopmalLl.getTop());
                if (shaopmallSl.getRefreshableView().getScrollY() >= shopmalLl.getTop()) {
                    shopmalLl1.setVisibility(View.VISIBLE);
                    // The strip is set to 5 visible tabs and scrollable mode every time the
                    // threshold is met, not just the first time.
                    shopmallTab1.setxTabDisplayNum(5);
                    shopmallTab1.setTabMode(XTabLayout.MODE_SCROLLABLE);
                } else {
                    shopmalLl1.setVisibility(View.GONE);
                }
                mScrollY = shaopmallSl.getRefreshableView().getScrollY();
            }
        });
        // BOTH enables both pull-down and pull-up gestures, which map to refresh modes 1 and 2
        // below.
        shaopmallSl.setMode(PullToRefreshBase.Mode.BOTH);
        shaopmallSl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Before the labels have arrived (or when they failed) there is no page to refresh.
                if (list.size() == 0) {
                    // The indicator must be ended here, because with no pages there is no fragment
                    // to finish the refresh.
                    shaopmallSl.onRefreshComplete();
                    return;
                }
                ((ShopMallFragment) list.get(currentIndex)).refresh(1, lableList.get(shopmallVp.getCurrentItem()).getID(), shaopmallSl, shopmallVp.getCurrentItem());

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Same guard as pull-down. On pull-up the current page's refresh gets mode 2, the
                // current label ID, the scroll view and the position.
                if (list.size() == 0) {
                    shaopmallSl.onRefreshComplete();
                    return;
                }
                ((ShopMallFragment) list.get(currentIndex)).refresh(2, lableList.get(shopmallVp.getCurrentItem()).getID(), shaopmallSl, shopmallVp.getCurrentItem());
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls every bound view field.
        ButterKnife.unbind(this);
    }
}
