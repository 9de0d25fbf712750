package com.belvoro.sutianxia.myutils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar over the content, for screens whose top view (title bar or header image) runs up
 * behind it.
 */
public class MyStatusBarUtil {

    // a negative key needs no id resource; marks a view that is already moved down
    private static final int TAG_KEY_HAVE_SET_OFFSET = -123;

    /**
     * 透明状态栏，状态栏颜色为 color，needOffsetView 下移一个状态栏的高度(只移一次)
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(color);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (needOffsetView.getTag(TAG_KEY_HAVE_SET_OFFSET) != null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
        // a view of fixed height grows by the status bar, so its own content keeps its room
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            needOffsetView.setLayoutParams(lp);
        }
        needOffsetView.setPadding(needOffsetView.getPaddingLeft(), needOffsetView.getPaddingTop() + statusBarHeight,
                needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        needOffsetView.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
