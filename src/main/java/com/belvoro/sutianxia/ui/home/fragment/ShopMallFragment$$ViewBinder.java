/*
 * Binds the shop-mall fragment's one required grid view by id into its shopmallGv field, and
 * unbind nulls that field again. The fragment calls bind in onCreateView and unbind in
 * onDestroyView.
 */
package com.belvoro.sutianxia.ui.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.GridViewForScrollView;

public class ShopMallFragment$$ViewBinder<T extends ShopMallFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopmall_gv, "field 'shopmallGv'");
    target.shopmallGv = finder.castView(view, R.id.shopmall_gv, "field 'shopmallGv'");
  }

  @Override
  public void unbind(T target) {
    target.shopmallGv = null;
  }
}
