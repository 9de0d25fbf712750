/*
 * Builds a two-button dialog from the dialog_common layout inside the constructor, showing the
 * message and confirm label only when they are non-empty. Cancel dismisses the dialog itself. The
 * confirm view gets no listener here, so callers attach one through getTvOk and show the dialog
 * through getDialog.
 */
package com.belvoro.sutianxia.myviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvoro.sutianxia.R;

public class DialogCommon {

    private CustomDialog dialog;
    private TextView tv;
    private TextView tvCancel;
    private TextView tvOk;

    private Context context;
    private String str;
    private String strOk;

    public DialogCommon(Context context, String str, String strOk) {
        this.context = context;
        this.str = str;
        this.strOk = strOk;

        // Views are looked up and texts applied before the constructor returns, and no setters
        // exist for these strings.
        initView();
    }

    private void initView() {
        dialog = new CustomDialog(context, R.layout.dialog_common);
        tv = (TextView) dialog.findViewById(R.id.dialog_tv);
        tvCancel = (TextView) dialog.findViewById(R.id.dialog_tv_cancel);
        tvOk = (TextView) dialog.findViewById(R.id.dialog_tv_ok);

        // Null or "" keeps the layout's own text, so passing null for strOk leaves the layout's
        // confirm label.
        if (!TextUtils.isEmpty(str)) {
            tv.setText(str);
        }
        if (!TextUtils.isEmpty(strOk)) {
            tvOk.setText(strOk);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public TextView getTvOk() {
        return tvOk;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public TextView getTv() {
        return tv;
    }

    public CustomDialog getDialog() {
        return dialog;
    }
}
