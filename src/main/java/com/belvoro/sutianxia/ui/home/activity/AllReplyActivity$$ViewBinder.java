/*
 * Wires the reply screen's views into an AllReplyActivity instance. bind looks up the list and the
 * reply button, stores them in the target's fields and routes button clicks to onViewClicked.
 * unbind clears both fields so the activity stops holding the views.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvoro.sutianxia.R;

public class AllReplyActivity$$ViewBinder<T extends AllReplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.allreplyLv = finder.castView(finder.findRequiredView(source, R.id.allreply_lv, "field 'allreplyLv'"), R.id.allreply_lv, "field 'allreplyLv'");
    View view;
    view = finder.findRequiredView(source, R.id.allreply_tv_reply, "field 'allreplyTvReply' and method 'onViewClicked'");
    target.allreplyTvReply = finder.castView(view, R.id.allreply_tv_reply, "field 'allreplyTvReply'");
    // The debouncing listener keeps a rapid double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.allreplyLv = null;
    target.allreplyTvReply = null;
  }
}
