/*
 * Connects the home fragment to its inflated layout. bind looks up three required views by id,
 * casts each into the matching field of the target, and gives the search area a debounced click
 * listener that calls onViewClicked. unbind nulls those three fields, which lets the fragment's
 * late network callbacks detect a destroyed view.
 */
package com.belvoro.sutianxia.ui.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_ll_title, "field 'homeLlTitle'");
    target.homeLlTitle = finder.castView(view, R.id.home_ll_title, "field 'homeLlTitle'");
    view = finder.findRequiredView(source, R.id.home_rlv, "field 'homeRlv'");
    target.homeRlv = finder.castView(view, R.id.home_rlv, "field 'homeRlv'");
    view = finder.findRequiredView(source, R.id.home_srl, "field 'homeSrl'");
    target.homeSrl = finder.castView(view, R.id.home_srl, "field 'homeSrl'");
    // The search area is looked up only to attach the listener. No field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.home_ll_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.homeLlTitle = null;
    target.homeRlv = null;
    target.homeSrl = null;
  }
}
