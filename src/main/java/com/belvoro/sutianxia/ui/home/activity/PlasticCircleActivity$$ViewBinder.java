/*
 * Binds four views of PlasticCircleActivity to its fields and routes clicks on the search and
 * apply controls to its onViewClicked, using ButterKnife's Finder. unbind clears only the four
 * fields; the two click listeners stay on their views.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class PlasticCircleActivity$$ViewBinder<T extends PlasticCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source. The description string names the
    // field or method in that failure.
    view = finder.findRequiredView(source, R.id.plasticcircle_lv_my, "field 'plasticcircleLvMy'");
    target.plasticcircleLvMy = finder.castView(view, R.id.plasticcircle_lv_my, "field 'plasticcircleLvMy'");
    view = finder.findRequiredView(source, R.id.plasticcircle_lv_all, "field 'plasticcircleLvAll'");
    target.plasticcircleLvAll = finder.castView(view, R.id.plasticcircle_lv_all, "field 'plasticcircleLvAll'");
    view = finder.findRequiredView(source, R.id.plasticcircle_ll_my, "field 'plasticcircleLlMy'");
    target.plasticcircleLlMy = finder.castView(view, R.id.plasticcircle_ll_my, "field 'plasticcircleLlMy'");
    view = finder.findRequiredView(source, R.id.plasticcircle_sl, "field 'plasticcircleSl'");
    target.plasticcircleSl = finder.castView(view, R.id.plasticcircle_sl, "field 'plasticcircleSl'");
    view = finder.findRequiredView(source, R.id.plasticcircle_ll_search, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        // Both controls share one handler, which tells them apart by the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.plasticcircle_tv_reply, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the bound fields are nulled; callbacks that may still run afterwards must check for null.
   */
  @Override public void unbind(T target) {
    target.plasticcircleLvMy = null;
    target.plasticcircleLvAll = null;
    target.plasticcircleLlMy = null;
    target.plasticcircleSl = null;
  }
}
