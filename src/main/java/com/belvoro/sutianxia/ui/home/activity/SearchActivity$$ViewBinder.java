/*
 * Binds the search screen's views to an activity's fields and routes clicks on three of those
 * views to the activity's single click handler. bind runs first and looks up every view in the
 * given source; unbind later drops the references.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.ClearEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.home.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field and method if the layout lacks the
    // id. castView then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.search_tv_type, "field 'searchTvType' and method 'onViewClicked'");
    target.searchTvType = finder.castView(view, R.id.search_tv_type, "field 'searchTvType'");
    // The type label is stored in a field and also gets a click listener. Both use the same
    // looked-up view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the clicked view, so the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.searchTag = finder.castView(finder.findRequiredView(source, R.id.search_tag, "field 'searchTag'"), R.id.search_tag, "field 'searchTag'");
    target.searchLvHistory = finder.castView(finder.findRequiredView(source, R.id.search_lv_history, "field 'searchLvHistory'"), R.id.search_lv_history, "field 'searchLvHistory'");
    target.searchLlTop = finder.castView(finder.findRequiredView(source, R.id.search_ll_top, "field 'searchLlTop'"), R.id.search_ll_top, "field 'searchLlTop'");
    target.searchEt = finder.castView(finder.findRequiredView(source, R.id.search_et, "field 'searchEt'"), R.id.search_et, "field 'searchEt'");
    // The cancel and clear views are looked up only to attach listeners. No field keeps them.
    view = finder.findRequiredView(source, R.id.search_tv_cancle, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_tv_clear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five stored view fields are cleared here. The click listeners stay attached to
    // their views.
    target.searchTvType = null;
    target.searchTag = null;
    target.searchLvHistory = null;
    target.searchLlTop = null;
    target.searchEt = null;
  }
}
