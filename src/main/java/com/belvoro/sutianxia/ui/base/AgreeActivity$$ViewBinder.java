/*
 * ButterKnife binder for AgreeActivity. bind looks up the web view into agreeWb and routes clicks
 * on the decline and accept buttons to onViewClicked. unbind clears the field.
 */
package com.belvoro.sutianxia.ui.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class AgreeActivity$$ViewBinder<T extends AgreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.agreeWb = finder.castView(finder.findRequiredView(source, R.id.agree_wb, "field 'agreeWb'"), R.id.agree_wb, "field 'agreeWb'");
    View view;
    view = finder.findRequiredView(source, R.id.agree_tv_no, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of clicks reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.agree_tv_yes, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Just the field is cleared here; the click listeners set in bind stay on their views.
    target.agreeWb = null;
  }
}
