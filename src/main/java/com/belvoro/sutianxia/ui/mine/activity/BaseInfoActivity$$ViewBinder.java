/*
 * Wires BaseInfoActivity to its layout: bind looks up each required view in the source by id and
 * casts it into the matching field. The avatar row and the nickname row also get a debouncing
 * click listener that forwards to the activity's onViewClicked. unbind sets all five bound fields
 * back to null.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.CircleImageView;

public class BaseInfoActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.mine.activity.BaseInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.baseInfoCivHead = finder.castView(finder.findRequiredView(source, R.id.base_info_civ_head, "field 'baseInfoCivHead'"), R.id.base_info_civ_head, "field 'baseInfoCivHead'");
    View view;
    // The view found once here serves both as the field value and as the view that receives the
    // click listener; findRequiredView fails if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.base_info_ll_head, "field 'baseInfoLlHead' and method 'onViewClicked'");
    target.baseInfoLlHead = finder.castView(view, R.id.base_info_ll_head, "field 'baseInfoLlHead'");
    // DebouncingOnClickListener ignores rapid repeat taps before calling onViewClicked with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baseInfoTvNikeName = finder.castView(finder.findRequiredView(source, R.id.base_info_tv_nikeName, "field 'baseInfoTvNikeName'"), R.id.base_info_tv_nikeName, "field 'baseInfoTvNikeName'");
    view = finder.findRequiredView(source, R.id.base_info_ll_nikeName, "field 'baseInfoLlNikeName' and method 'onViewClicked'");
    target.baseInfoLlNikeName = finder.castView(view, R.id.base_info_ll_nikeName, "field 'baseInfoLlNikeName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baseInfoTvPhone = finder.castView(finder.findRequiredView(source, R.id.base_info_tv_phone, "field 'baseInfoTvPhone'"), R.id.base_info_tv_phone, "field 'baseInfoTvPhone'");
  }

  @Override
  public void unbind(T target) {
    target.baseInfoCivHead = null;
    target.baseInfoLlHead = null;
    target.baseInfoTvNikeName = null;
    target.baseInfoLlNikeName = null;
    target.baseInfoTvPhone = null;
  }
}
