/*
 * Connects MessageActivity's annotated fields to the views in its layout and sends taps on the two
 * tab headers to its onViewClicked handler. bind must run after the layout is set, and unbind
 * clears the fields again.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class MessageActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.mine.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the inflated layout, and castView fails if
    // the view's class does not match the field type, so the layout and the field declarations
    // must change together.
    view = finder.findRequiredView(source, R.id.message_vp, "field 'messageVp'");
    target.messageVp = finder.castView(view, R.id.message_vp, "field 'messageVp'");
    view = finder.findRequiredView(source, R.id.message_tv1, "field 'messageTv1'");
    target.messageTv1 = finder.castView(view, R.id.message_tv1, "field 'messageTv1'");
    // The two underline views are plain View fields, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.message_line1, "field 'messageLine1'");
    target.messageLine1 = view;
    view = finder.findRequiredView(source, R.id.message_tv2, "field 'messageTv2'");
    target.messageTv2 = finder.castView(view, R.id.message_tv2, "field 'messageTv2'");
    view = finder.findRequiredView(source, R.id.message_tv1_red, "field 'tv1Red'");
    target.tv1Red = finder.castView(view, R.id.message_tv1_red, "field 'tv1Red'");
    view = finder.findRequiredView(source, R.id.message_tv2_red, "field 'tv2Red'");
    target.tv2Red = finder.castView(view, R.id.message_tv2_red, "field 'tv2Red'");
    view = finder.findRequiredView(source, R.id.message_line2, "field 'messageLine2'");
    target.messageLine2 = view;
    view = finder.findRequiredView(source, R.id.message_ll1, "method 'onViewClicked'");
    // Both header containers share the same handler, which tells them apart by view id.
    // DebouncingOnClickListener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_ll2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the seven view fields; the click listeners set in bind remain on their views.
    target.messageVp = null;
    target.messageTv1 = null;
    target.messageLine1 = null;
    target.messageTv2 = null;
    target.tv1Red = null;
    target.tv2Red = null;
    target.messageLine2 = null;
  }
}
