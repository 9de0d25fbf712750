/*
 * Binds the splash image to splashIvQdy and routes clicks on it and on the skip text to
 * SplashActivity.onViewClicked, both through debounced listeners. The skip text gets a listener
 * but no field, so unbind has only the image field to clear.
 */
package com.belvoro.sutianxia.ui.base.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_iv_qdy, "field 'splashIvQdy' and method 'onViewClicked'");
    target.splashIvQdy = finder.castView(view, R.id.splash_iv_qdy, "field 'splashIvQdy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The skip view is still required, so a layout without this id makes bind throw here.
    view = finder.findRequiredView(source, R.id.splash_tv_pass, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.splashIvQdy = null;
  }
}
