/*
 * Shows URL images as pages of a ViewPager, with a dot or "n/total" indicator and timed advance.
 * setImages rebuilds everything in order: it stops the timer, builds one page view per URL, sets a
 * fresh adapter over those views, rebuilds the dots, highlights page 0 and restarts the timer. The
 * page list is shared by the adapter, the indicator and the play task. Style, gravity and the
 * video flag are read only while setImages builds, so set them before it.
 */
package com.belvoro.sutianxia.myviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：a ViewPager of images loaded with Glide, an indicator, auto play, and an optional
 * video cover on the first page. Setting the images (re)starts it.
 */
public class Banner extends FrameLayout {

    // setBannerStyle
    public static final int NOT_INDICATOR = 0;
    /**
     * Values for setBannerStyle. createIndicator shows each indicator only on an exact match, so
     * any other value hides both.
     */
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    // setIndicatorGravity
    public static final int LEFT = 5;
    /**
     * Values for setIndicatorGravity; anything but LEFT or RIGHT centres the dots.
     */
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private ViewPager viewPager;
    private LinearLayout indicator;
    private TextView numIndicator;

    /**
     * Each element given to setImages, turned into text with String.valueOf.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * One view per URL, in the same order; the adapter hands these same views to the pager rather
     * than building new ones.
     */
    private List<View> pages = new ArrayList<>();
    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    /**
     * Milliseconds between automatic advances, read at each post.
     */
    private int delayTime = 2000;
    private boolean isAutoPlay = true;
    private boolean isVideo = false;
    private OnBannerClickListener listener;

    /**
     * Posts to the main looper so the task can change the pager.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one page the task neither moves nor reposts itself, so the cycle stops.
            if (pages.size() > 1) {
                // Example: with 3 pages and current item 2, next is (2+1)%3 = 0.
                int next = (viewPager.getCurrentItem() + 1) % pages.size();
                // back to the first page without sliding across every page
                viewPager.setCurrentItem(next, next != 0);
                // Reposts itself, so one post keeps the cycle running until removeCallbacks.
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are added as pager, dots, number, so both indicators are drawn over the pages.
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Gravity is filled in later by createIndicator from indicatorGravity.
        lp.bottomMargin = dp(10);
        lp.leftMargin = dp(10);
        lp.rightMargin = dp(10);
        addView(indicator, lp);

        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Semi-transparent black behind the white page count.
        numIndicator.setBackgroundColor(0x66000000);
        numIndicator.setPadding(dp(8), dp(2), dp(8), dp(2));
        LayoutParams nlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        nlp.bottomMargin = dp(10);
        nlp.rightMargin = dp(10);
        addView(numIndicator, nlp);

        // Keeps the indicator in step with swipes and with the timer's setCurrentItem.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    /**
     * true: the first image is a video cover and gets a play mark
     */
    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置图片地址(完整 URL) and show them from the first page
     */
    public void setImages(List<?> images) {
        // Starts from an empty list, so a second call replaces the images rather than appending.
        imageUrls.clear();
        for (Object image : images) {
            imageUrls.add(String.valueOf(image));
        }
        // Drops any pending advance; startPlay at the end posts a fresh one with the full delay.
        stopPlay();
        createPages();
        viewPager.setAdapter(new BannerPagerAdapter());
        createIndicator();
        // Sets the first dot and "1/n" directly, without waiting for a page change.
        showIndicator(0);
        startPlay();
    }

    private void createPages() {
        pages.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            // Crop fills the page whatever the image's aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The same default image shows while loading and on failure.
            Glide.with(getContext()).load(imageUrls.get(i))
                    .apply(new RequestOptions().placeholder(R.mipmap.img_default).error(R.mipmap.img_default))
                    .into(imageView);
            View page = imageView;
            // Only the first page can be a video cover. It is wrapped in a frame with a centred
            // 48dp play mark, and the click listener goes on that wrapper.
            if (i == 0 && isVideo) {
                FrameLayout frame = new FrameLayout(getContext());
                frame.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ImageView play = new ImageView(getContext());
                play.setImageResource(android.R.drawable.ic_media_play);
                LayoutParams plp = new LayoutParams(dp(48), dp(48));
                plp.gravity = Gravity.CENTER;
                frame.addView(play, plp);
                page = frame;
            }
            // 点击位置从1开始
            final int position = i + 1;
            // The listener field is read at click time, so setOnBannerClickListener works before
            // or after setImages.
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(v, position);
                    }
                }
            });
            pages.add(page);
        }
    }

    private void createIndicator() {
        indicator.removeAllViews();
        // One dot per page; their colours are set by showIndicator.
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // Reuses the params built in the constructor, so the margins are kept.
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        if (indicatorGravity == LEFT) {
            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (indicatorGravity == RIGHT) {
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        indicator.setLayoutParams(lp);
        // one page needs no indicator
        indicator.setVisibility(bannerStyle == CIRCLE_INDICATOR && pages.size() > 1 ? VISIBLE : GONE);
        // Same rule for the page count. At most one of the two is visible, since the style can
        // equal only one constant.
        numIndicator.setVisibility(bannerStyle == NUM_INDICATOR && pages.size() > 1 ? VISIBLE : GONE);
    }

    private void showIndicator(int position) {
        // Each dot gets a new oval drawable: white for the selected page and half-transparent
        // white (alpha 0x80) for the rest.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(drawable);
        }
        // Example: position 1 of 4 pages shows "2/4". The text is updated even while it is hidden.
        numIndicator.setText((position + 1) + "/" + pages.size());
    }

    private void startPlay() {
        // Removing first means repeated starts (touch-up, attach, setImages) never stack several
        // timers.
        handler.removeCallbacks(playTask);
        // One page or auto play off leaves nothing posted.
        if (isAutoPlay && pages.size() > 1) {
            handler.postDelayed(playTask, delayTime);
        }
    }

    private void stopPlay() {
        handler.removeCallbacks(playTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // no auto play while the user's finger is on it
        int action = ev.getAction();
        // Down stops the timer, and up or cancel restarts it with a full delay, so the page
        // doesn't change under the finger. The event still reaches the pager for swipes and
        // clicks.
        if (action == MotionEvent.ACTION_DOWN) {
            stopPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer when the view returns to a window, since detaching cancelled it.
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending post so the handler stops running the task once the view leaves the
        // window.
        stopPlay();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density, truncating; e.g. 10dp at density 3 is
        // 30px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Serves the prebuilt page views; each position indexes straight into the page list.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            // The view is added to the pager and returned as its key, which isViewFromObject
            // compares by identity.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets it be added again when the pager recreates that position.
            container.removeView((View) object);
        }
    }

    /**
     * Receives the clicked page view and its position, counted from 1.
     */
    public interface OnBannerClickListener {
        /**
         * @param position 从1开始
         */
        void OnBannerClick(View view, int position);
    }
}
