/*
 * Shows four tab screens (home, demand, supply, mine) in one container, plus a publish button that
 * needs login. Each tab's fragment is created on first show, kept in fragments and afterwards only
 * hidden or shown. current holds the visible index and decides which fragment showTab hides. Other
 * screens switch tabs or toggle the "mine" red dot through EventBus events. The activity registers
 * with the bus in onCreate and unregisters in onDestroy.
 */
package com.belvoro.sutianxia.ui.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.myutils.CheckLoginUtils;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.ui.add.activity.SelectPublishActivity;
import com.belvoro.sutianxia.ui.base.AgreeActivity;
import com.belvoro.sutianxia.ui.demand.fragment.DemandFragment;
import com.belvoro.sutianxia.ui.home.fragment.HomeFragment;
import com.belvoro.sutianxia.ui.mine.entity.MessageEvent;
import com.belvoro.sutianxia.ui.mine.fragment.MineFragment;
import com.belvoro.sutianxia.ui.supply.fragment.SupplyFragment1;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：首页、需求、供应、我的四个标签（切换时隐藏/显示碎片），中间的发布按钮
 */
public class MainActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Ordered to match fragment indexes 0 to 3; showTab recolors them by position.
     */
    private TextView[] tabs;
    /**
     * A null slot means that tab's fragment has not been created or added yet.
     */
    private Fragment[] fragments = new Fragment[4];
    private View mainIvMineDot;
    /**
     * -1 means no tab has been shown yet, so the first showTab hides nothing.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.main_tv_home), (TextView) findViewById(R.id.main_tv_demand),
                (TextView) findViewById(R.id.main_tv_supply), (TextView) findViewById(R.id.main_tv_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.main_iv_publish).setOnClickListener(this);
        mainIvMineDot = findViewById(R.id.main_iv_mine_dot);
        // Registered before any fragment is created, so MessageEvent flags posted while they load
        // can reach onMessageEvent.
        EventBus.getDefault().register(this);
        // 已登录时“我的”先隐藏加入：它加载的数据决定“我的”上的红点
        if ("1".equals(SPUtils.getData(this, "isLogin", "0"))) {
            fragments[3] = newFragment(3);
            // Because the slot is now non-null, a later showTab(3) shows this fragment instead of
            // adding a second one.
            getSupportFragmentManager().beginTransaction().add(R.id.main_fl_content, fragments[3]).hide(fragments[3]).commitAllowingStateLoss();
        }
        // current is still -1 here, so this only adds HomeFragment and recolors the tabs.
        showTab(0);
        // 未同意隐私协议时先打开协议页
        if (!(Boolean) SPUtils.getData(this, "IsAgree", false)) {
            // Opened after the main content is set up, so the agreement screen appears on top of
            // it.
            goToActivity(AgreeActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tv_home:
                showTab(0);
                break;
            case R.id.main_tv_demand:
                showTab(1);
                break;
            case R.id.main_tv_supply:
                showTab(2);
                break;
            case R.id.main_tv_mine:
                // The mine tab switches only when CheckLoginUtils.isLoginAndJump returns true;
                // otherwise current and the tab colors stay unchanged.
                if (CheckLoginUtils.isLoginAndJump(this)) {
                    showTab(3);
                }
                break;
            case R.id.main_iv_publish:
                if (CheckLoginUtils.isLoginAndJump(this)) {
                    goToActivity(SelectPublishActivity.class);
                }
                break;
        }
    }

    /**
     * Indexes 0 to 2 map to their own fragments; 3, and any other value, falls to MineFragment.
     */
    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new DemandFragment();
            case 2:
                return new SupplyFragment1();
            default:
                return new MineFragment();
        }
    }

    /**
     * For example, with current 0, tapping demand hides fragments[0], creates and adds
     * DemandFragment, turns tab 1 to C_E65C5C and the others to C_666666, then sets current to 1.
     * Tapping home then hides 1 and shows the existing 0.
     */
    private void showTab(int index) {
        // Re-selecting the visible tab returns early, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            transaction.add(R.id.main_fl_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets a switch from a click or bus event commit even after state
        // has been saved, at the price of that change being lost if the state is restored.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.C_E65C5C : R.color.C_666666));
        }
        // Set only after the transaction, because the hide step above needs the previous index.
        current = index;
    }

    /**
     * 首页的需求、供应模块切换到对应标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(String event) {
        // Any String posted to the default bus arrives here; only these two values act, and all
        // others are ignored.
        if ("toXuQiu".equals(event)) {
            showTab(1);
        } else if ("toGongying".equals(event)) {
            showTab(2);
        }
    }

    /**
     * 5 有未读消息，显示“我的”上的红点；6 没有未读消息，隐藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Flags other than 5 and 6 leave the dot as it is.
        if (event.getFlag() == 5) {
            mainIvMineDot.setVisibility(View.VISIBLE);
        } else if (event.getFlag() == 6) {
            mainIvMineDot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the UMeng share SDK so its share or login flows started from this
        // activity can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
