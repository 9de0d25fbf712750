// Replacement for handmark PullToRefresh's PullToRefreshBase: a vertical layout holding a
// refresh header ("下拉刷新", id ptr_header), the refreshable view and a footer ("加载更多",
// id ptr_footer). A pull down at the top or a pull up at the end (a drag of 64dp), a tap on the
// header / footer, or pullDownToRefresh() / pullUpToRefresh() call the OnRefreshListener2,
// once until onRefreshComplete(). The Mode decides which of the two is offered.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoro.sutianxia.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final String HEADER_IDLE = "下拉刷新";
    private static final String FOOTER_IDLE = "加载更多";

    private final T refreshableView;
    private final TextView headerText;
    private final TextView footerText;
    private final boolean built;
    private final int touchSlop;
    private final int pullDistance;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    /** 0 no pull, 1 pulling down at the start, 2 pulling up at the end. */
    private int pull;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = dp(64);
        headerText = makeBar(R.id.ptr_header, HEADER_IDLE);
        footerText = makeBar(R.id.ptr_footer, FOOTER_IDLE);
        headerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pullDownToRefresh();
            }
        });
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pullUpToRefresh();
            }
        });
        refreshableView = createRefreshableView(context, attrs);
        placeViews(refreshableView, (View) headerText.getParent(), (View) footerText.getParent());
        built = true;
        updateBars();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Lays out header, refreshable view and footer; the list puts them inside itself instead. */
    protected void placeViews(T view, View header, View footer) {
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Children from XML go into the refreshable view (a ScrollView takes one). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
        updateBars();
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Does what a completed pull down does; false when the mode or a running refresh forbids it. */
    public boolean pullDownToRefresh() {
        if (refreshing || !mode.canPullStart()) {
            return false;
        }
        refreshing = true;
        headerText.setText("正在刷新…");
        if (listener != null) {
            listener.onPullDownToRefresh(this);
        }
        return true;
    }

    /** Does what a completed pull up does; false when the mode or a running refresh forbids it. */
    public boolean pullUpToRefresh() {
        if (refreshing || !mode.canPullEnd()) {
            return false;
        }
        refreshing = true;
        footerText.setText("正在加载…");
        if (listener != null) {
            listener.onPullUpToRefresh(this);
        }
        return true;
    }

    public void onRefreshComplete() {
        refreshing = false;
        pull = 0;
        headerText.setText(HEADER_IDLE);
        footerText.setText(FOOTER_IDLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!refreshing && pull == 0) {
                    if (dy > touchSlop && mode.canPullStart() && isReadyForPullStart()) {
                        pull = 1;
                    } else if (dy < -touchSlop && mode.canPullEnd() && isReadyForPullEnd()) {
                        pull = 2;
                    }
                }
                break;
            default:
                break;
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pull == 0) {
            return super.onTouchEvent(ev);
        }
        float dy = Math.abs(ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pull == 1) {
                    headerText.setText(dy >= pullDistance ? "释放立即刷新" : HEADER_IDLE);
                } else {
                    footerText.setText(dy >= pullDistance ? "释放加载更多" : FOOTER_IDLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int done = pull;
                onRefreshComplete();
                if (dy >= pullDistance) {
                    if (done == 1) {
                        pullDownToRefresh();
                    } else {
                        pullUpToRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }

    private TextView makeBar(int id, String text) {
        TextView tv = new TextView(getContext());
        tv.setId(id);
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight(dp(36));
        // the frame keeps a (zero-height) row when the text is hidden, e.g. a list header
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private void updateBars() {
        headerText.setVisibility(mode.canPullStart() ? VISIBLE : GONE);
        footerText.setVisibility(mode.canPullEnd() ? VISIBLE : GONE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
