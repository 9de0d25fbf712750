/*
 * Binds the circle search screen's views to an activity's fields and sends clicks on the cancel
 * label to the activity's no-argument handler. unbind clears the four stored references.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.ClearEditText;

public class SearchCircleActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.home.activity.SearchCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing. castView casts
    // to the field's type.
    target.searchcircleEt = finder.castView(finder.findRequiredView(source, R.id.searchcircle_et, "field 'searchcircleEt'"), R.id.searchcircle_et, "field 'searchcircleEt'");
    view = finder.findRequiredView(source, R.id.searchcircle_tv_cancle, "field 'searchcircleTvCancle' and method 'onViewClicked'");
    target.searchcircleTvCancle = finder.castView(view, R.id.searchcircle_tv_cancle, "field 'searchcircleTvCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, because this screen has only one clickable view bound here.
        target.onViewClicked();
      }
    });
    target.searchcircleLlTop = finder.castView(finder.findRequiredView(source, R.id.searchcircle_ll_top, "field 'searchcircleLlTop'"), R.id.searchcircle_ll_top, "field 'searchcircleLlTop'");
    target.searchcircleLv = finder.castView(finder.findRequiredView(source, R.id.searchcircle_lv, "field 'searchcircleLv'"), R.id.searchcircle_lv, "field 'searchcircleLv'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The cancel label keeps its click listener.
    target.searchcircleEt = null;
    target.searchcircleTvCancle = null;
    target.searchcircleLlTop = null;
    target.searchcircleLv = null;
  }
}
