/*
 * Wires ChooseClassifyActivity to its layout. bind finds the view with id chooseclassify_tag in
 * source, failing if it is absent, and casts it into searchresultTag. unbind clears that field
 * again.
 */
package com.belvoro.sutianxia.ui.supply.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;

public class ChooseClassifyActivity$$ViewBinder<T extends ChooseClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chooseclassify_tag, "field 'searchresultTag'");
    target.searchresultTag = finder.castView(view, R.id.chooseclassify_tag, "field 'searchresultTag'");
  }

  @Override
  public void unbind(T target) {
    target.searchresultTag = null;
  }
}
