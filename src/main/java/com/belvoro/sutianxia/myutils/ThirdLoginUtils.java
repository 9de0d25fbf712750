/*
 * Signs a user in through a third-party platform with the Umeng SDK and hands the returned profile
 * map to a caller's listener. Creating an instance starts the flow. After the share permission is
 * granted, it sets the SDK's share config and asks for platform info, and umAuthListener receives
 * the outcome. On success it calls the listener and then shows a toast; on error or cancel it only
 * shows a toast.
 */
package com.belvoro.sutianxia.myutils;

import android.app.Activity;
import android.widget.Toast;

import com.belvoro.sutianxia.runtimepermissions.PermissionUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ThirdLoginUtils {

    private Activity activity;
    private SHARE_MEDIA shareMedia;
    /**
     * Must be non-null, because onComplete calls it without a check.
     */
    private OnAuthListener onAuthListener;

    public ThirdLoginUtils(Activity activity, SHARE_MEDIA shareMedia, OnAuthListener onAuthListener) {

        this.activity = activity;
        this.shareMedia = shareMedia;
        this.onAuthListener = onAuthListener;
        // umAuthListener is a field initializer, so it is already set when this call passes it on.
        thirdLogin();
    }

    public interface OnAuthListener {

        void onAuthSuccess(Map<String, String> data);
    }

    private void thirdLogin() {

        PermissionUtils.share(activity, new PermissionUtils.OnPermissionResult() {
            @Override
            public void onGranted() {
                // The config is set on the SDK before getPlatformInfo so that the request asks for
                // authorization when it fetches user info.
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(activity).setShareConfig(config);
                UMShareAPI.get(activity).getPlatformInfo(activity, shareMedia, umAuthListener);
            }
        });
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // The map the SDK returns is handed to the caller as is, before the toast is shown.
            onAuthListener.onAuthSuccess(data);
            showAuthRsult(platform, "授权成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable error) {

            showAuthRsult(platform, "授权失败:" + error.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

            showAuthRsult(platform, "授权取消");
        }
    };

    /**
     * 结果显示
     *
     * @param shareMedia
     * @param str
     */
    private void showAuthRsult(SHARE_MEDIA shareMedia, String str) {

        // Only QQ, WEIXIN and SINA get a name; any other platform leaves it empty, so the toast
        // shows just the outcome, such as "授权取消".
        String platForm = "";
        switch (shareMedia) {
            case QQ:
                platForm = "QQ";
                break;
            case WEIXIN:
                platForm = "微信";
                break;
            case SINA:
                platForm = "新浪微博";
                break;
        }
        Toast.makeText(activity, platForm + str, Toast.LENGTH_SHORT).show();
    }
}
