/*
 * Dialog with a layout resource as its content and a window sized in the constructor. The bottom
 * form spans the full width at the bottom of the screen, and the other is centred at four fifths
 * of the screen width.
 */
package com.belvoro.sutianxia.myviews;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.belvoro.sutianxia.R;

/**
 * 以布局为内容的对话框；isBottom 为 true 时贴底部、占满宽度
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layout) {
        // Both short constructors use the app's CustomDialogTheme style.
        this(context, layout, R.style.CustomDialogTheme, false);
    }

    public CustomDialog(Context context, int layout, boolean isBottom) {
        this(context, layout, R.style.CustomDialogTheme, isBottom);
    }

    public CustomDialog(Context context, int layout, int style, boolean isBottom) {
        super(context, style);
        // Content is set before the window attributes are changed; the height is left as the style
        // gives it.
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (isBottom) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
        } else {
            // Example: a 1080px-wide screen gives 864px.
            params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            params.gravity = Gravity.CENTER;
        }
        window.setAttributes(params);
    }
}
