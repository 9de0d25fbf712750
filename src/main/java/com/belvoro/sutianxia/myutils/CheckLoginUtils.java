/*
 * Login gate: the "isLogin" preference read through SPUtils must equal "1". A missing value
 * defaults to "0", so a fresh install counts as logged out and is sent to TiShiActivity.
 */
package com.belvoro.sutianxia.myutils;

import android.content.Context;
import android.content.Intent;

import com.belvoro.sutianxia.ui.base.activity.TiShiActivity;

public class CheckLoginUtils {

    /**
     * 已登录返回 true；未登录时打开登录提示页并返回 false
     */
    public static boolean isLoginAndJump(Context context) {
        if ("1".equals(SPUtils.getData(context, "isLogin", "0"))) {
            return true;
        }
        context.startActivity(new Intent(context, TiShiActivity.class));
        return false;
    }
}
