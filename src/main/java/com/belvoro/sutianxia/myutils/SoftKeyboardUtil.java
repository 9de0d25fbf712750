/*
 * Hides the soft keyboard for an Activity's focused view or for a list of views, and shows it for
 * an EditText after giving that field focus.
 */
package com.belvoro.sutianxia.myutils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class SoftKeyboardUtil {

    public static void hideSoftKeyboard(Activity activity) {

        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSoftKeyboard(Context ctx, List<View> viewList) {
        // A null list is ignored, but each element must be non-null because its window token is
        // read.
        if (null == viewList) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view : viewList) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showSoftKeybord(EditText view) {

        if (view != null) {
            // The field is made focusable and focused first because the input method shows the
            // keyboard only for the view that has focus.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks to show the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
            inputMethodManager.showSoftInput(view, 0);
        }
    }
}
