/*
 * Base for the app's screens: onCreate registers the activity with ScreenManager and onDestroy
 * removes it. setBaseContentView places a subclass layout under a shared title bar and fills the
 * four title-bar fields. Those fields stay null until it runs, so setIvBack, setTvTitle and the
 * getters need it first. Runtime permission results are forwarded to PermissionsManager, and there
 * are helpers for toasts, plain starts and the status bar.
 */
package com.belvoro.sutianxia.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.myutils.ToastUtils;
import com.belvoro.sutianxia.runtimepermissions.PermissionsManager;

/**
 * 页面基类：登记到 ScreenManager，提供带标题栏的布局（返回、标题、右侧文字）和常用方法
 */
public class MyBaseActivity extends AppCompatActivity {

    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getInstance().addActivity(this);
    }

    /**
     * 标题栏在上，layoutResID 的内容在下
     */
    public void setBaseContentView(int layoutResID) {
        // activity_base supplies the title bar and the base_fl_content frame, so the ids looked up
        // below must exist in it.
        setContentView(R.layout.activity_base);
        rlTitle = (RelativeLayout) findViewById(R.id.base_rl_title);
        ivBack = (ImageView) findViewById(R.id.base_iv_back);
        tvTitle = (TextView) findViewById(R.id.base_tv_title);
        tvRight = (TextView) findViewById(R.id.base_tv_right);
        FrameLayout content = (FrameLayout) findViewById(R.id.base_fl_content);
        // attachToRoot true adds the inflated content to the frame at once, so subclasses can find
        // its views with findViewById right after this call.
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    /**
     * 标题栏的返回键关闭当前页面
     */
    public void setIvBack() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through finishActivity, so a subclass that overrides it also changes
                // what the back button does.
                finishActivity();
            }
        });
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    /**
     * @param useThemeColor    状态栏用主题色，否则透明
     * @param useStatusBarColor 状态栏用深色图标（6.0 以上）
     */
    public void setStatusBar(boolean useThemeColor, boolean useStatusBarColor) {
        // Below Lollipop the window is left as it is; setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content draw under the status bar
            // without the layout shifting when the bar shows or hides.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // Dark icons need API 23, so on API 21 and 22 the flag is left out even when it is
            // asked for.
            if (useStatusBarColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(useThemeColor ? ContextCompat.getColor(this, R.color.colorPrimary) : Color.TRANSPARENT);
        }
    }

    public void showMessage(String message) {
        ToastUtils.getInstance(this).showMessage(message);
    }

    public void goToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void finishActivity() {
        ScreenManager.getInstance().removeActivity(this);
    }

    /**
     * 运行时权限的结果交给 PermissionsManager，等待中的 PermissionUtils 回调才会执行
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenManager.getInstance().removeActivity(this);
    }
}
