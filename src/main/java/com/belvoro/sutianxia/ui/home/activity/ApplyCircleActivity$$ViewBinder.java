/*
 * Connects ApplyCircleActivity's image view and three text fields to the layout, and sends clicks
 * on both the image and the submit view to the same onViewClicked(View), which tells them apart by
 * id. unbind clears the four fields. The submit view has no field and is looked up only to attach
 * its listener.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class ApplyCircleActivity$$ViewBinder<T extends ApplyCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so if the view is missing, the failure
    // message reports both uses.
    view = finder.findRequiredView(source, R.id.applycircle_iv_img, "field 'applycircleIvImg' and method 'onViewClicked'");
    target.applycircleIvImg = finder.castView(view, R.id.applycircle_iv_img, "field 'applycircleIvImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.applycircleEtName = finder.castView(finder.findRequiredView(source, R.id.applycircle_et_name, "field 'applycircleEtName'"), R.id.applycircle_et_name, "field 'applycircleEtName'");
    target.applycircleEtIntroduce = finder.castView(finder.findRequiredView(source, R.id.applycircle_et_introduce, "field 'applycircleEtIntroduce'"), R.id.applycircle_et_introduce, "field 'applycircleEtIntroduce'");
    target.applycircleEtReason = finder.castView(finder.findRequiredView(source, R.id.applycircle_et_reason, "field 'applycircleEtReason'"), R.id.applycircle_et_reason, "field 'applycircleEtReason'");
    // The same local variable is reused for the submit view, where only the click is bound.
    view = finder.findRequiredView(source, R.id.applycircle_tv_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.applycircleIvImg = null;
    target.applycircleEtName = null;
    target.applycircleEtIntroduce = null;
    target.applycircleEtReason = null;
  }
}
