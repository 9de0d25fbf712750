/*
 * Finds each of the seven views the shop mall screen needs by resource ID and assigns it to the
 * matching field of the activity, then clears those fields again on unbind. bind looks up each
 * view with findRequiredView and casts it to the field's declared type. The quoted field name in
 * each call is the text used in the error message when a lookup or cast fails. unbind is meant to
 * run after bind and sets every field it filled back to null.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.Banner;
import com.belvoro.sutianxia.myviews.CustomViewPager2;

public class ShopMallActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.home.activity.ShopMallActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup is followed by its cast before the next
    // view is fetched.
    View view;
    view = finder.findRequiredView(source, R.id.shopmall_banner, "field 'shopmallBanner'");
    target.shopmallBanner = finder.castView(view, R.id.shopmall_banner, "field 'shopmallBanner'");
    view = finder.findRequiredView(source, R.id.shopmall_tab, "field 'shopmallTab'");
    target.shopmallTab = finder.castView(view, R.id.shopmall_tab, "field 'shopmallTab'");
    view = finder.findRequiredView(source, R.id.shopmall_vp, "field 'shopmallVp'");
    target.shopmallVp = finder.castView(view, R.id.shopmall_vp, "field 'shopmallVp'");
    view = finder.findRequiredView(source, R.id.shaopmall_sl, "field 'shaopmallSl'");
    target.shaopmallSl = finder.castView(view, R.id.shaopmall_sl, "field 'shaopmallSl'");
    view = finder.findRequiredView(source, R.id.shopmall_tab1, "field 'shopmallTab1'");
    target.shopmallTab1 = finder.castView(view, R.id.shopmall_tab1, "field 'shopmallTab1'");
    view = finder.findRequiredView(source, R.id.shopmal_ll, "field 'shopmalLl'");
    target.shopmalLl = finder.castView(view, R.id.shopmal_ll, "field 'shopmalLl'");
    view = finder.findRequiredView(source, R.id.shopmal_ll1, "field 'shopmalLl1'");
    target.shopmalLl1 = finder.castView(view, R.id.shopmal_ll1, "field 'shopmalLl1'");
  }

  @Override
  public void unbind(T target) {
    // The fields are set to null in the same order they were bound, so the activity no longer
    // holds references to views from a destroyed layout.
    target.shopmallBanner = null;
    target.shopmallTab = null;
    target.shopmallVp = null;
    target.shaopmallSl = null;
    target.shopmallTab1 = null;
    target.shopmalLl = null;
    target.shopmalLl1 = null;
  }
}
