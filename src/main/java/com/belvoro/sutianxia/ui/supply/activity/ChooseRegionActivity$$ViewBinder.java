/*
 * Connects ChooseRegionActivity to its layout. bind finds the left list, the location text and the
 * right list by id in source, failing if any is missing, and stores each in the target's matching
 * field. The location text also gets a click listener that forwards to target.onViewClicked.
 * unbind nulls the three fields but does not remove that listener from the view.
 */
package com.belvoro.sutianxia.ui.supply.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class ChooseRegionActivity$$ViewBinder<T extends ChooseRegionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.area_lv_left, "field 'poopupAreaLvLeft'");
    target.poopupAreaLvLeft = finder.castView(view, R.id.area_lv_left, "field 'poopupAreaLvLeft'");
    view = finder.findRequiredView(source, R.id.area_tv_location, "field 'popupAreaTvLocation' and method 'onViewClicked'");
    target.popupAreaTvLocation = finder.castView(view, R.id.area_tv_location, "field 'popupAreaTvLocation'");
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.area_lv_right, "field 'poopupAreaLvRight'");
    target.poopupAreaLvRight = finder.castView(view, R.id.area_lv_right, "field 'poopupAreaLvRight'");
  }

  @Override
  public void unbind(T target) {
    target.poopupAreaLvLeft = null;
    target.popupAreaTvLocation = null;
    target.poopupAreaLvRight = null;
  }
}
