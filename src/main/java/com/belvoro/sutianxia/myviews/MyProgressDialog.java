/*
 * Loading dialog built from dialog_progress. Neither back nor an outside tap dismisses it, so
 * callers must dismiss it themselves.
 */
package com.belvoro.sutianxia.myviews;

import android.app.Activity;
import android.app.Dialog;

import com.belvoro.sutianxia.R;

/**
 * 请求中的加载框
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Activity activity) {
        super(activity, R.style.CustomDialogTheme);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
