/*
 * Connects MyCircleActivity's two circle lists and two text headers to its fields, and clears them
 * again. bind looks up each id in the source view and casts it to the field's type. unbind sets
 * the same four fields back to null.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.ListViewForScrollView;

public class MyCircleActivity$$ViewBinder<T extends MyCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, and the quoted text names
    // the field in that failure message; castView likewise fails when the view is not of the
    // field's type.
    view = finder.findRequiredView(source, R.id.my_circle_lv1, "field 'myCircleLv1'");
    target.myCircleLv1 = finder.castView(view, R.id.my_circle_lv1, "field 'myCircleLv1'");
    view = finder.findRequiredView(source, R.id.my_circle_lv2, "field 'myCircleLv2'");
    target.myCircleLv2 = finder.castView(view, R.id.my_circle_lv2, "field 'myCircleLv2'");
    view = finder.findRequiredView(source, R.id.my_circle_tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.my_circle_tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.my_circle_tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.my_circle_tv2, "field 'tv2'");
  }

  @Override public void unbind(T target) {
    target.myCircleLv1 = null;
    target.myCircleLv2 = null;
    target.tv1 = null;
    target.tv2 = null;
  }
}
