// Replacement for androidkun XTabLayout, handing on to the design library's TabLayout (whose Tab,
// newTab, addTab, setTabMode, MODE_*, setupWithViewPager and getTabAt it inherits). Adds the
// nested OnTabSelectedListener the code implements and setxTabDisplayNum(n): in scrollable mode
// each tab is at least 1/n of the bar's width, so n tabs fill the bar.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class XTabLayout extends TabLayout {

    public interface OnTabSelectedListener extends TabLayout.OnTabSelectedListener {
    }

    private int displayNum;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the listener set by an earlier call. */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        super.setOnTabSelectedListener(listener);
    }

    public void setxTabDisplayNum(int num) {
        displayNum = num;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // TabLayout resets the tabs' minimum width when its mode changes, so it is set on each pass
        if (displayNum > 0 && getTabMode() == MODE_SCROLLABLE && width > 0
                && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup strip = (ViewGroup) getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                if (strip.getChildAt(i).getMinimumWidth() != width / displayNum) {
                    strip.getChildAt(i).setMinimumWidth(width / displayNum);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
