/*
 * Wires the views of Certification2Activity's layout into the activity's fields and sends their
 * clicks to it, for use by ButterKnife.bind. bind looks up each required view by id, casts it to
 * the field's type and stores it. The two ID-card images and the submit button also get a
 * debouncing listener that forwards to onViewClicked, which then switches on the view id. unbind
 * nulls the same five fields so the activity no longer holds the views.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class Certification2Activity$$ViewBinder<T extends Certification2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.certification2_et_pName, "field 'certification2EtPName'");
    target.certification2EtPName = finder.castView(view, R.id.certification2_et_pName, "field 'certification2EtPName'");
    view = finder.findRequiredView(source, R.id.certification2_et_phone, "field 'certification2EtPhone'");
    target.certification2EtPhone = finder.castView(view, R.id.certification2_et_phone, "field 'certification2EtPhone'");
    // The description string names both the field and the click method, so a lookup failure for
    // this id reports both.
    view = finder.findRequiredView(source, R.id.certification2_iv_card1, "field 'certification2IvCard1' and method 'onViewClicked'");
    target.certification2IvCard1 = finder.castView(view, R.id.certification2_iv_card1, "field 'certification2IvCard1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.certification2_iv_card2, "field 'certification2IvCard2' and method 'onViewClicked'");
    target.certification2IvCard2 = finder.castView(view, R.id.certification2_iv_card2, "field 'certification2IvCard2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.certification2_btn_submit, "field 'certification2BtnSubmit' and method 'onViewClicked'");
    target.certification2BtnSubmit = finder.castView(view, R.id.certification2_btn_submit, "field 'certification2BtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.certification2EtPName = null;
    target.certification2EtPhone = null;
    target.certification2IvCard1 = null;
    target.certification2IvCard2 = null;
    target.certification2BtnSubmit = null;
  }
}
