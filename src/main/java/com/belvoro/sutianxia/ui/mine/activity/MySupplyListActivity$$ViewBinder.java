/*
 * Connects MySupplyListActivity's pull-to-refresh list to its mySupplyListLv field, which bind
 * looks up by id and casts. unbind sets the field back to null.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvoro.sutianxia.R;

public class MySupplyListActivity$$ViewBinder<T extends MySupplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_supply_list_lv, "field 'mySupplyListLv'");
    // The quoted field text appears in the error if the id is missing or the view is not a
    // PullToRefreshListView.
    target.mySupplyListLv = finder.castView(view, R.id.my_supply_list_lv, "field 'mySupplyListLv'");
  }

  @Override public void unbind(T target) {
    target.mySupplyListLv = null;
  }
}
