/*
 * Launch screen that shows the first banner of type "5" fetched from the server, then moves on to
 * MainActivity. There are three ways forward: an empty banner list jumps at once, the skip text
 * jumps on tap, and onResume schedules a jump 4 seconds later when this screen is on top. Tapping
 * the image opens the banner page in the web view screen and cancels the timer. The other exits
 * and onDestroy also clear the handler, so a scheduled jump cannot fire afterwards.
 */
package com.belvoro.sutianxia.ui.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.myutils.StatusBarUtil;
import com.belvoro.sutianxia.ui.home.entity.BannerEntity;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AutoLayoutActivity {

    @Bind(R.id.splash_iv_qdy)
    ImageView splashIvQdy;

    /**
     * Holds the single pending timed jump; removeCallbacksAndMessages(null) is how each path
     * cancels it.
     */
    private Handler handler = new Handler();
    /**
     * Filled only by a successful banner reply; the image click reads its first entry.
     */
    private List<BannerEntity.BannerListBean> banList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Registered so that onResume can ask ScreenManager which screen is on top, and so that
        // the later removeActivity calls find this one.
        ScreenManager.getInstance().addActivity(this);
        StatusBarUtil.setTranslucentStatus(this);

        // The request runs while the timer from onResume counts down. A non-empty reply only loads
        // the image and leaves the timer running.
        getBanner();
    }

    private void getBanner() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://shop.example/gqpt/api/gqpt/mobile/index/bannerList");
        okhttp.putParams("type", "5");
        okhttp.putCallback(new MyGenericsCallback<BannerEntity>(this, false) {
            @Override
            public void onSuccess(BannerEntity bannerEntity, int id) {
                super.onSuccess(bannerEntity, id);
                // The screen was left (skip, timed jump or back) before the answer came.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // The list is replaced rather than appended to, so a repeated reply leaves one
                // copy.
                banList.clear();
                banList.addAll(bannerEntity.getBannerList());
                // With no banner there is nothing to show, so the screen leaves at once. It also
                // cancels the timer, which would otherwise open MainActivity a second time.
                if (bannerEntity.getBannerList().size() == 0) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    ScreenManager.getInstance().removeActivity(SplashActivity.this);
                    handler.removeCallbacksAndMessages(null);
                } else {
                    // Only the first banner is shown: its image path is appended to the host, and
                    // a placeholder shows while it loads.
                    Glide.with(SplashActivity.this)
                            .load("https://shop.example/" + bannerEntity.getBannerList().get(0).getImageUrl())
                            .apply(new RequestOptions().placeholder(R.mipmap.img_160_160).centerCrop())
                            .into(splashIvQdy);
                }
            }
        });
        okhttp.Execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // A timed jump still pending must not open MainActivity after the user left this screen.
        handler.removeCallbacksAndMessages(null);
        ScreenManager.getInstance().removeActivity(this);
    }

    @OnClick({R.id.splash_iv_qdy, R.id.splash_tv_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.splash_iv_qdy:
                // Before the banner reply arrives, banList is empty, so the tap is ignored and the
                // timer keeps running.
                if (banList.size() > 0) {
                    startActivity(new Intent(this, CommenWebviewActivity.class)
                            .putExtra("title", banList.get(0).getTitle())
                            .putExtra("url", "https://shop.example/gqpt/api/gqpt/mobile/agreement/bannerInfo?id=" + banList.get(0).getID())
                            .putExtra("isHtml", false));
                    // Cancelled so the timed jump does not open MainActivity over the banner page.
                    // On return, onResume posts a fresh timer.
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            case R.id.splash_tv_pass:
                startActivity(new Intent(this, MainActivity.class));
                ScreenManager.getInstance().removeActivity(this);
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 仅当启动页在最上层时，4秒后自动进入首页
        if (ScreenManager.getInstance().currentActivity().getComponentName().getClassName().equals(SplashActivity.class.getName())) {
            // A jump posted by an earlier onResume is replaced, not doubled.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Unlike the other exits, this one does not clear the handler, because it is
                    // the pending callback that is now running.
                    ScreenManager.getInstance().removeActivity(SplashActivity.this);
                }
            }, 4000);
        }
    }
}
