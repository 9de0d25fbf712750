/*
 * A plain View with no drawing of its own; the AttributeSet constructor lets it be inflated from
 * XML layouts.
 */
package com.belvoro.sutianxia.myutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }
}
