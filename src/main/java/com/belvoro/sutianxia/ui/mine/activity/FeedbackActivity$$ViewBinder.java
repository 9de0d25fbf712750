/*
 * Links the feedback layout to its activity: bind looks up the input box, the counter text view,
 * two more text views and the submit button, and stores each in its field. Only the button gets a
 * click listener, which calls onViewClicked; unbind sets all five fields to null.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class FeedbackActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.mine.activity.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.feedbackEt = finder.castView(finder.findRequiredView(source, R.id.feedback_et, "field 'feedbackEt'"), R.id.feedback_et, "field 'feedbackEt'");
    target.feedbackTv = finder.castView(finder.findRequiredView(source, R.id.feedback_tv, "field 'feedbackTv'"), R.id.feedback_tv, "field 'feedbackTv'");
    target.feedback_tv2 = finder.castView(finder.findRequiredView(source, R.id.feedback_tv2, "field 'feedback_tv2'"), R.id.feedback_tv2, "field 'feedback_tv2'");
    target.feedback_tv3 = finder.castView(finder.findRequiredView(source, R.id.feedback_tv3, "field 'feedback_tv3'"), R.id.feedback_tv3, "field 'feedback_tv3'");
    // The found button view is used for both the field and the listener. If the id is missing, the
    // lookup fails with an error that quotes this description.
    view = finder.findRequiredView(source, R.id.feedback_btn, "field 'feedbackBtn' and method 'onViewClicked'");
    target.feedbackBtn = finder.castView(view, R.id.feedback_btn, "field 'feedbackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.feedbackEt = null;
    target.feedbackTv = null;
    target.feedback_tv2 = null;
    target.feedback_tv3 = null;
    target.feedbackBtn = null;
  }
}
