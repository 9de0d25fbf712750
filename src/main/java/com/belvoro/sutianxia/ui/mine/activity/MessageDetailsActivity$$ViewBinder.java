/*
 * Connects MessageDetailsActivity's three text fields to the title, content and time views of its
 * layout, and clears them again on unbind.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;

public class MessageDetailsActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.mine.activity.MessageDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is absent from the current layout, so bind must follow
    // setBaseContentView, as it does in initView.
    view = finder.findRequiredView(source, R.id.message_details_tv_title, "field 'messageDetailsTvTitle'");
    target.messageDetailsTvTitle = finder.castView(view, R.id.message_details_tv_title, "field 'messageDetailsTvTitle'");
    view = finder.findRequiredView(source, R.id.message_details_tv_content, "field 'messageDetailsTvContent'");
    target.messageDetailsTvContent = finder.castView(view, R.id.message_details_tv_content, "field 'messageDetailsTvContent'");
    view = finder.findRequiredView(source, R.id.message_details_tv_time, "field 'messageDetailsTvTime'");
    target.messageDetailsTvTime = finder.castView(view, R.id.message_details_tv_time, "field 'messageDetailsTvTime'");
  }

  @Override
  public void unbind(T target) {
    target.messageDetailsTvTitle = null;
    target.messageDetailsTvContent = null;
    target.messageDetailsTvTime = null;
  }
}
