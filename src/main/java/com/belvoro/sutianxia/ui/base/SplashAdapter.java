/*
 * Feeds a fixed list of ImageViews to a ViewPager. instantiateItem adds the view at a position to
 * the container and returns that same view as the page key. destroyItem removes the view, and
 * isViewFromObject matches by identity.
 */
package com.belvoro.sutianxia.ui.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class SplashAdapter extends PagerAdapter {

    private ArrayList<ImageView> imageViews;

    public SplashAdapter(ArrayList<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A view can have just one parent, so it has to be removed here before instantiateItem can
        // add it again.
        container.removeView(imageViews.get(position));

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imageViews.get(position));
        // Returning the view itself as the key is what lets isViewFromObject compare with ==.
        return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
