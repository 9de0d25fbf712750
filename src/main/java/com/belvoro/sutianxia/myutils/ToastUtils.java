/*
 * Keeps one Toast, built on the application context, and reuses it. A new message replaces the
 * text of the toast already on screen instead of queueing another one.
 */
package com.belvoro.sutianxia.myutils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    protected static Toast toast;
    private volatile static ToastUtils mToastUtils = null;

    private ToastUtils(Context context) {
        toast = Toast.makeText(context.getApplicationContext(), null, Toast.LENGTH_SHORT);
    }

    public static ToastUtils getInstance(Context context) {
        if (mToastUtils == null) {
            // Double-checked locking on the volatile field builds the instance once, even when
            // threads race.
            synchronized (ToastUtils.class) {
                if (mToastUtils == null) {
                    mToastUtils = new ToastUtils(context);
                }
            }
        }

        return mToastUtils;
    }

    public void showMessage(String message) {
        toast.setText(message);
        toast.show();
    }

    public void toastCancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // Clearing both fields makes the next getInstance build a fresh Toast.
        mToastUtils = null;
    }
}
