/*
 * Binds TouSuActivity's required complaint list view into tousuListLv, and clears that field again
 * on unbind.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;

public class TouSuActivity$$ViewBinder<T extends TouSuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tousu_list_lv, "field 'tousuListLv'");
    target.tousuListLv = finder.castView(view, R.id.tousu_list_lv, "field 'tousuListLv'");
  }

  @Override
  public void unbind(T target) {
    target.tousuListLv = null;
  }
}
