/*
 * Fixed permission groups passed to the shared PermissionsManager. The callback runs only once the
 * whole group is granted, and nothing is called on a refusal.
 */
package com.belvoro.sutianxia.runtimepermissions;

import android.Manifest;
import android.app.Activity;

/**
 * The permission sets the app asks for; onGranted runs once all of a set are granted.
 */
public class PermissionUtils {

    /**
     * 分享、第三方登录：存储和手机状态
     */
    public static void share(Activity activity, OnPermissionResult result) {
        // Both storage permissions plus phone state; only those not yet held are asked for.
        PermissionsManager.getInstance().requestPermissions(activity, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, result);
    }

    /**
     * 拍照、选图：相机和存储
     */
    public static void cameraAndStorage(Activity activity, OnPermissionResult result) {
        // Camera plus both storage permissions.
        PermissionsManager.getInstance().requestPermissions(activity, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, result);
    }

    public interface OnPermissionResult {
        void onGranted();
    }
}
