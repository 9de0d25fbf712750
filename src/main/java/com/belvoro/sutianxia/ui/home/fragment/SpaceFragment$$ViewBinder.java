/*
 * Connects SpaceFragment to its layout: bind looks up the required space_lv_post list view in the
 * source, casts it and stores it in spaceLvPost, and unbind sets that field back to null.
 */
package com.belvoro.sutianxia.ui.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.ListViewForScrollView;

public class SpaceFragment$$ViewBinder<T extends com.belvoro.sutianxia.ui.home.fragment.SpaceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.spaceLvPost = finder.castView(finder.findRequiredView(source, R.id.space_lv_post, "field 'spaceLvPost'"), R.id.space_lv_post, "field 'spaceLvPost'");
  }

  @Override
  public void unbind(T target) {
    target.spaceLvPost = null;
  }
}
