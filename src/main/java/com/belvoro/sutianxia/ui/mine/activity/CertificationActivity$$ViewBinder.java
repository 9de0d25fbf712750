/*
 * Binds CertificationActivity's four views to its fields and sends clicks on the licence image and
 * the next button to onViewClicked, where a switch on the view id picks the action. Each view is
 * required, so a layout without one of these ids fails at bind time instead of leaving a null
 * field. unbind nulls all four fields.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class CertificationActivity$$ViewBinder<T extends CertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.certification_et_name, "field 'certificationEtName'");
    target.certificationEtName = finder.castView(view, R.id.certification_et_name, "field 'certificationEtName'");
    view = finder.findRequiredView(source, R.id.certification_et_daima, "field 'certificationEtDaima'");
    target.certificationEtDaima = finder.castView(view, R.id.certification_et_daima, "field 'certificationEtDaima'");
    view = finder.findRequiredView(source, R.id.certification_iv_yyzz, "field 'certificationIvYyzz' and method 'onViewClicked'");
    target.certificationIvYyzz = finder.castView(view, R.id.certification_iv_yyzz, "field 'certificationIvYyzz'");
    // The debouncing listener ignores further clicks until the first click's handling has returned
    // to the main loop, which keeps one double tap from opening the next step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.certification_btn_next, "field 'certificationBtnNext' and method 'onViewClicked'");
    target.certificationBtnNext = finder.castView(view, R.id.certification_btn_next, "field 'certificationBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.certificationEtName = null;
    target.certificationEtDaima = null;
    target.certificationIvYyzz = null;
    target.certificationBtnNext = null;
  }
}
