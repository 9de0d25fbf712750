/*
 * Wires a MyCollectActivity to its layout. bind looks up the pager, the three tab labels and their
 * three underline views, and stores them in the target's fields. It then attaches a debounced
 * click listener to each of the three tab containers, and each listener forwards to
 * target.onViewClicked. unbind clears the seven field references, and the click listeners stay on
 * their views.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every one of these ids must exist in the layout. castView converts the found view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.my_collect_vp, "field 'my_collectVp'");
    target.my_collectVp = finder.castView(view, R.id.my_collect_vp, "field 'my_collectVp'");
    view = finder.findRequiredView(source, R.id.my_collect_tv1, "field 'my_collectTv1'");
    target.my_collectTv1 = finder.castView(view, R.id.my_collect_tv1, "field 'my_collectTv1'");
    view = finder.findRequiredView(source, R.id.my_collect_line1, "field 'my_collectLine1'");
    // The underline fields are declared as plain View, so the found view is stored without a cast.
    target.my_collectLine1 = view;
    view = finder.findRequiredView(source, R.id.my_collect_tv2, "field 'my_collectTv2'");
    target.my_collectTv2 = finder.castView(view, R.id.my_collect_tv2, "field 'my_collectTv2'");
    view = finder.findRequiredView(source, R.id.my_collect_line2, "field 'my_collectLine2'");
    target.my_collectLine2 = view;
    view = finder.findRequiredView(source, R.id.my_collect_tv3, "field 'my_collectTv3'");
    target.my_collectTv3 = finder.castView(view, R.id.my_collect_tv3, "field 'my_collectTv3'");
    view = finder.findRequiredView(source, R.id.my_collect_line3, "field 'my_collectLine3'");
    target.my_collectLine3 = view;
    view = finder.findRequiredView(source, R.id.my_collect_ll1, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap switches the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_collect_ll2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_collect_ll3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.my_collectVp = null;
    target.my_collectTv1 = null;
    target.my_collectLine1 = null;
    target.my_collectTv2 = null;
    target.my_collectLine2 = null;
    target.my_collectTv3 = null;
    target.my_collectLine3 = null;
  }
}
