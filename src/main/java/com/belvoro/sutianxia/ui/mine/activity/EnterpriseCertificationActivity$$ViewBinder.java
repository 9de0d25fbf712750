/*
 * Connects the enterprise certification layout to its activity: bind looks up the status text view
 * and the button by id and casts each into the activity's field, then sends button clicks to
 * onViewClicked; unbind clears both fields.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class EnterpriseCertificationActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.mine.activity.EnterpriseCertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.enterpriseCertificationTv = finder.castView(finder.findRequiredView(source, R.id.enterprise_certification_tv, "field 'enterpriseCertificationTv'"), R.id.enterprise_certification_tv, "field 'enterpriseCertificationTv'");
    // The looked-up view is kept in a local so the same view can be stored in the field and also
    // given the click listener; if the id is not in the layout, the lookup fails with an error
    // that quotes this description.
    view = finder.findRequiredView(source, R.id.enterprise_certification_btn, "field 'enterpriseCertificationBtn' and method 'onViewClicked'");
    target.enterpriseCertificationBtn = finder.castView(view, R.id.enterprise_certification_btn, "field 'enterpriseCertificationBtn'");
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
    target.enterpriseCertificationTv = null;
    target.enterpriseCertificationBtn = null;
  }
}
