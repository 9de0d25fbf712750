/*
 * Shows another user's personal page: a profile header, four counted content categories that act
 * as tabs, and a paged list below them. onCreate reads the user id from the intent, binds the
 * views, sets up the fading title bar and the pull-to-refresh scroll view, builds four pages, then
 * requests the profile. The response fills the header and writes each count into both tab rows. A
 * tap on a tile or a swipe of the pager updates tabtype, recolors both rows and selects the
 * matching page. Pull-to-refresh passes the request to the fragment at index tabtype, so every tab
 * change must keep tabtype and the pager position in step.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.FragmentPagerAdapter;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.CheckLoginUtils;
import com.belvoro.sutianxia.myutils.DensityUtil;
import com.belvoro.sutianxia.myutils.GlideUtils;
import com.belvoro.sutianxia.myutils.LogUtils;
import com.belvoro.sutianxia.myutils.MyStatusBarUtil;
import com.belvoro.sutianxia.myviews.CustomViewPager2;
import com.belvoro.sutianxia.ui.home.entity.PersonalPageEntity;
import com.belvoro.sutianxia.ui.home.fragment.SpaceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人空间
 */

public class PersonalSpaceActivity extends MyBaseActivity {


    @Bind(R.id.space_ibtn_back)
    ImageButton spaceIbtnBack;
    @Bind(R.id.space_ll_title)
    LinearLayout spaceLlTitle;
    @Bind(R.id.space_sl)
    PullToRefreshScrollView spaceSl;
    @Bind(R.id.space_tv_demand_num)
    TextView spaceTvDemandNum;
    @Bind(R.id.space_tv_demand)
    TextView spaceTvDemand;
    @Bind(R.id.space_ll_demand)
    LinearLayout spaceLlDemand;
    @Bind(R.id.space_tv_supply_num)
    TextView spaceTvSupplyNum;
    @Bind(R.id.space_tv_supply)
    TextView spaceTvSupply;
    @Bind(R.id.space_ll_supply)
    LinearLayout spaceLlSupply;
    @Bind(R.id.space_tv_other_num)
    TextView spaceTvOtherNum;
    @Bind(R.id.space_tv_other)
    TextView spaceTvOther;
    @Bind(R.id.space_ll_other)
    LinearLayout spaceLlOther;
    @Bind(R.id.space_tv_post_num)
    TextView spaceTvPostNum;
    @Bind(R.id.space_tv_post)
    TextView spaceTvPost;
    @Bind(R.id.space_ll_post)
    LinearLayout spaceLlPost;
    @Bind(R.id.space_ll_tab1)
    LinearLayout spaceLlTab1;
    @Bind(R.id.spce_viewpager)
    CustomViewPager2 spceViewpager;
    @Bind(R.id.space_tv_demand_num2)
    TextView spaceTvDemandNum2;
    @Bind(R.id.space_tv_demand2)
    TextView spaceTvDemand2;
    @Bind(R.id.space_ll_demand2)
    LinearLayout spaceLlDemand2;
    @Bind(R.id.space_tv_supply_num2)
    TextView spaceTvSupplyNum2;
    @Bind(R.id.space_tv_supply2)
    TextView spaceTvSupply2;
    @Bind(R.id.space_ll_supply2)
    LinearLayout spaceLlSupply2;
    @Bind(R.id.space_tv_other_num2)
    TextView spaceTvOtherNum2;
    @Bind(R.id.space_tv_other2)
    TextView spaceTvOther2;
    @Bind(R.id.space_ll_other2)
    LinearLayout spaceLlOther2;
    @Bind(R.id.space_tv_post_num2)
    TextView spaceTvPostNum2;
    @Bind(R.id.space_tv_post2)
    TextView spaceTvPost2;
    @Bind(R.id.space_ll_post2)
    LinearLayout spaceLlPost2;
    @Bind(R.id.space_ll_tab2)
    LinearLayout spaceLlTab2;
    @Bind(R.id.space_fl)
    FrameLayout spaceFl;
    @Bind(R.id.space_tv_address)
    TextView spaceTvAddress;
    @Bind(R.id.space_tv_registertime)
    TextView spaceTvRegistertime;
    @Bind(R.id.space_iv_head)
    RoundedImageView spaceIvHead;
    @Bind(R.id.space_tv_nickname)
    TextView spaceTvNickname;

    /**
     * Title bar opacity from 0 to 255, recomputed on every scroll change.
     */
    private float alpha = 0;
    /**
     * Most recent vertical scroll offset of the inner ScrollView, kept so changeTab can decide
     * whether to scroll back up.
     */
    private int mScrollY = 0;
    /**
     * Index 0 to 3 of the selected tab; it is also the position in fragmentList that
     * pull-to-refresh targets.
     */
    private int tabtype = 0;
    /**
     * Id of the profile being shown, taken from the intent extra "id" and passed to both the
     * request and each page.
     */
    private String userId = "";
    private String typeIndex = "0";
    private int page = 1;
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Stays empty until getInfo succeeds, so a call tap made before that dials a bare "tel:" URI.
     */
    private String phone = "";

    /**
     * The order of these steps matters: ButterKnife.bind must run before setBar and initViewpager
     * because both use bound views, and userId must be read before initViewpager hands it to the
     * fragments.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_personalspace);
        ButterKnife.bind(this);
        // Hides the base activity's title bar because this layout supplies its own title row,
        // spaceLlTitle.
        getRlTitle().setVisibility(View.GONE);
        userId = getIntent().getStringExtra("id");
        setBar();
        initViewpager();
        getInfo();
    }

    //获取信息
    private void getInfo() {
        // Issues one request with the user id; the callback only handles success, so on failure
        // the header and counts keep their layout defaults.
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://shop.example/gqpt/api/gqpt/mobile/index/personalPage");
        commonOkhttp.putParams("id", userId);
        commonOkhttp.putCallback(new MyGenericsCallback<PersonalPageEntity>(this) {
            @Override
            public void onSuccess(PersonalPageEntity entity, int rquestId) {
                super.onSuccess(entity, rquestId);
                // The login name is stored as the number that the call button dials.
                phone = entity.getGqptUser().getLoginName();
                // The photo field holds a path that is appended to the host prefix to form the
                // image URL.
                GlideUtils.loadImageViewHead(PersonalSpaceActivity.this, "https://shop.example/" + entity.getGqptUser().getPhoto(), spaceIvHead);
                spaceTvNickname.setText(entity.getGqptUser().getNickName());
                spaceTvAddress.setText("企业: " + entity.getGqptUser().getBusinessName());
                spaceTvRegistertime.setText("注册时间: " + entity.getGqptUser().getCreateDate());
                // The company line stays visible only when the business state equals "3"; any
                // other value hides it.
                if (!entity.getGqptUser().getBusinessState().equals("3")) {
                    spaceTvAddress.setVisibility(View.GONE);
                }

                // Each count goes into both tab rows so they always show the same numbers;
                // concatenating with "" turns the number into text.
                spaceTvDemandNum.setText("" + entity.getDemandNum());
                spaceTvDemandNum2.setText("" + entity.getDemandNum());
                spaceTvSupplyNum.setText("" + entity.getSupplyNum());
                spaceTvSupplyNum2.setText("" + entity.getSupplyNum());
                spaceTvOtherNum.setText("" + entity.getOtherNum());
                spaceTvOtherNum2.setText("" + entity.getOtherNum());
                spaceTvPostNum.setText("" + entity.getInvitationNum());
                spaceTvPostNum2.setText("" + entity.getInvitationNum());
            }
        });
        commonOkhttp.Execute();
    }

    /**
     * Builds four pages, one per tab, in the same order as the tiles: demand, supply, other, post.
     * All titles are empty because the tiles act as the page labels.
     */
    private void initViewpager() {
        List<String> titleList = new ArrayList<>();
        titleList.add("");
        titleList.add("");
        titleList.add("");
        titleList.add("");
        for (int i = 0; i < 4; i++) {
            // Each page gets its index as text, "0" to "3", together with the user id.
            fragmentList.add(new SpaceFragment(spceViewpager).newInstance("" + i, userId));
        }
        // A limit equal to the page count, 4 here, keeps every page alive while switching, so no
        // list is rebuilt when the user returns to it.
        spceViewpager.setOffscreenPageLimit(fragmentList.size());
        FragmentPagerAdapter adapterViewPager = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        spceViewpager.setAdapter(adapterViewPager);
        spceViewpager.setCurrentItem(0);//初始0

        // A swipe goes through onPageSelected, which updates tabtype and the tab colors the same
        // way a tile tap does.
        spceViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabtype = position;
                // Resizes the pager to fit the selected page, because inside the scroll view it
                // cannot size itself to each page.
                spceViewpager.resetHeight(position);
                initTab();
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //设置滑动状态栏
    private void setBar() {
        // Starts the status bar area with alpha 0, fully transparent, while the page is at its
        // top.
        MyStatusBarUtil.setTranslucentForImageViewInFragment(this, spaceLlTitle, Color.argb((int) alpha, 42, 163, 163));

        // The listener is attached to the ScrollView inside the pull-to-refresh wrapper, so it
        // fires for every scroll step, including programmatic scrollTo calls.
        spaceSl.getRefreshableView().getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Logs the scroll offset and the fade threshold, which is two fifths of the screen
                // width.
                LogUtils.logE("滑动距离==", spaceSl.getRefreshableView().getScrollY() + "====" + DensityUtil.getScreenSize(PersonalSpaceActivity.this).x * 2 / 5);
                // Three cases: at or above the top the bar is transparent; up to the threshold
                // alpha grows linearly; beyond it the bar is opaque. Example with a 1080 px wide
                // screen: threshold 1080*2/5 = 432, so scrollY 216 gives scale 0.5, alpha 127.5
                // and colour alpha 127 after the int cast.
                if (spaceSl.getRefreshableView().getScrollY() <= 0) {
                    alpha = 0;
                    spaceLlTitle.setBackgroundColor(Color.argb(0, 42, 163, 163));
                    MyStatusBarUtil.setTranslucentForImageViewInFragment(PersonalSpaceActivity.this, spaceLlTitle, Color.argb(0, 42, 163, 163));
                } else if (spaceSl.getRefreshableView().getScrollY() > 0 && spaceSl.getRefreshableView().getScrollY() <= (DensityUtil.getScreenSize(PersonalSpaceActivity.this).x * 2 / 5)) {
                    // Integer division applies to the threshold before the float division, so the
                    // threshold is truncated to a whole pixel.
                    float scale = (float) spaceSl.getRefreshableView().getScrollY() / (DensityUtil.getScreenSize(PersonalSpaceActivity.this).x * 2 / 5);
                    alpha = scale * 255;
                    spaceLlTitle.setBackgroundColor(Color.argb((int) alpha, 42, 163, 163));
                    MyStatusBarUtil.setTranslucentForImageViewInFragment(PersonalSpaceActivity.this, spaceLlTitle, Color.argb((int) alpha, 42, 163, 163));
                } else {
                    alpha = 255;
                    spaceLlTitle.setBackgroundColor(Color.argb(255, 42, 163, 163));
                    MyStatusBarUtil.setTranslucentForImageViewInFragment(PersonalSpaceActivity.this, spaceLlTitle, Color.argb(255, 42, 163, 163));
                }

                // Makes the second tab row act as a sticky header: it is visible once scrollY
                // reaches a point 164 px above the first row's top, and hidden again above that
                // point.
                if (spaceSl.getRefreshableView().getScrollY() >= (spaceLlTab1.getTop() - 164)) {
                    spaceLlTab2.setVisibility(View.VISIBLE);
                } else {
                    spaceLlTab2.setVisibility(View.GONE);
                }
                // Recorded after the visibility update, so changeTab sees the latest offset.
                mScrollY = spaceSl.getRefreshableView().getScrollY();
            }
        });

        // BOTH enables pulling down and pulling up.
        spaceSl.setMode(PullToRefreshBase.Mode.BOTH);
        spaceSl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            // Both directions call refresh on the fragment at tabtype, with 1 for a pull down or 2
            // for a pull up, plus the pager position as text. The scroll view is passed along too,
            // so the fragment has access to the refreshing view.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ((SpaceFragment) fragmentList.get(tabtype)).refresh(1, "" + spceViewpager.getCurrentItem(), spaceSl);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ((SpaceFragment) fragmentList.get(tabtype)).refresh(2, "" + spceViewpager.getCurrentItem(), spaceSl);
            }
        });
    }

    /**
     * Back button handler; it leaves the screen without any other action.
     */
    @OnClick(R.id.space_ibtn_back)
    public void onViewClicked() {
        finishActivity();
    }

    /**
     * Unbinding sets the view fields to null, so any callback that still runs after this point
     * would find them null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Tiles in both rows map to the same indices, so either copy of a tab behaves the same. The
     * call button is handled in the same switch.
     */
    @OnClick({R.id.space_ll_demand, R.id.space_ll_supply, R.id.space_ll_other, R.id.space_ll_post, R.id.space_ll_demand2, R.id.space_ll_supply2, R.id.space_ll_other2, R.id.space_ll_post2, R.id.space_tv_call})
    public void onViewClicked(View view) {
        // Each tile case first sets tabtype so a later pull-to-refresh targets the right fragment,
        // then resets all colors before highlighting the new tab.
        switch (view.getId()) {
            case R.id.space_ll_demand:
                tabtype = 0;
                initTab();
                changeTab(0);
                break;
            case R.id.space_ll_supply:
                tabtype = 1;
                initTab();
                changeTab(1);
                break;
            case R.id.space_ll_other:
                tabtype = 2;
                initTab();
                changeTab(2);
                break;
            case R.id.space_ll_post://帖子
                tabtype = 3;
                initTab();
                changeTab(3);
                break;
            case R.id.space_ll_demand2:
                tabtype = 0;
                initTab();
                changeTab(0);
                break;
            case R.id.space_ll_supply2:
                tabtype = 1;
                initTab();
                changeTab(1);
                break;
            case R.id.space_ll_other2:
                tabtype = 2;
                initTab();
                changeTab(2);
                break;
            case R.id.space_ll_post2://帖子
                tabtype = 3;
                initTab();
                changeTab(3);
                break;
            case R.id.space_tv_call:
                // Dials only for a logged-in user; the check itself handles the case where the
                // user is not logged in. ACTION_DIAL opens the dialer with the number filled in
                // and does not place the call.
                if (CheckLoginUtils.isLoginAndJump(this)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
                break;
        }
    }

    /**
     * Resets all sixteen labels and counts in both rows to C_333333, so changeTab only has to
     * highlight the chosen tab.
     */
    private void initTab() {
        spaceTvDemand.setTextColor(getResources().getColor(R.color.C_333333));
        spaceTvDemandNum.setTextColor(getResources().getColor(R.color.C_333333));
        spaceTvSupply.setTextColor(getResources().getColor(R.color.C_333333));
        spaceTvSupplyNum.setTextColor(getResources().getColor(R.color.C_333333));
        spaceTvOther.setTextColor(getResources().getColor(R.color.C_333333));
        spaceTvOtherNum.setTextColor(getResources().getColor(R.color.C_333333));
        spaceTvPost.setTextColor(getResources().getColor(R.color.C_333333));
        spaceTvPostNum.setTextColor(getResources().getColor(R.color.C_333333));

        spaceTvDemand2.setTextColor(getResources().getColor(R.color.C_333333));
        spaceTvDemandNum2.setTextColor(getResources().getColor(R.color.C_333333));
        spaceTvSupply2.setTextColor(getResources().getColor(R.color.C_333333));
        spaceTvSupplyNum2.setTextColor(getResources().getColor(R.color.C_333333));
        spaceTvOther2.setTextColor(getResources().getColor(R.color.C_333333));
        spaceTvOtherNum2.setTextColor(getResources().getColor(R.color.C_333333));
        spaceTvPost2.setTextColor(getResources().getColor(R.color.C_333333));
        spaceTvPostNum2.setTextColor(getResources().getColor(R.color.C_333333));
    }

    /**
     * Highlights the chosen tab in both rows with colorAccent; a type outside 0 to 3 highlights
     * nothing but is still passed to setCurrentItem.
     */
    private void changeTab(int type) {
        switch (type) {
            case 0:
                spaceTvDemand.setTextColor(getResources().getColor(R.color.colorAccent));
                spaceTvDemandNum.setTextColor(getResources().getColor(R.color.colorAccent));
                spaceTvDemand2.setTextColor(getResources().getColor(R.color.colorAccent));
                spaceTvDemandNum2.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 1:
                spaceTvSupply.setTextColor(getResources().getColor(R.color.colorAccent));
                spaceTvSupplyNum.setTextColor(getResources().getColor(R.color.colorAccent));
                spaceTvSupply2.setTextColor(getResources().getColor(R.color.colorAccent));
                spaceTvSupplyNum2.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 2:
                spaceTvOther.setTextColor(getResources().getColor(R.color.colorAccent));
                spaceTvOtherNum.setTextColor(getResources().getColor(R.color.colorAccent));
                spaceTvOther2.setTextColor(getResources().getColor(R.color.colorAccent));
                spaceTvOtherNum2.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 3:
                spaceTvPost.setTextColor(getResources().getColor(R.color.colorAccent));
                spaceTvPostNum.setTextColor(getResources().getColor(R.color.colorAccent));
                spaceTvPost2.setTextColor(getResources().getColor(R.color.colorAccent));
                spaceTvPostNum2.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
        }
        // If the page was scrolled below the second row's top while that row is showing, scrolls
        // back so the first row sits at the top and the new page starts from its beginning.
        if (mScrollY > spaceLlTab2.getTop() && spaceLlTab2.getVisibility() == View.VISIBLE) {
            spaceSl.getRefreshableView().scrollTo(0, spaceLlTab1.getTop());
        }

        // Selected last, after the colors and scroll position are set. With standard ViewPager
        // behaviour, a tap that changes the page also triggers onPageSelected, which recolors the
        // tabs again and resets the pager height.
        spceViewpager.setCurrentItem(type);
    }
}
