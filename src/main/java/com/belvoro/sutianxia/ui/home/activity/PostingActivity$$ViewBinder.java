/*
 * Looks up the posting screen's image grid, title field and content field in the source view and
 * assigns them to the activity. It also makes clicks on the save button reach onViewClicked
 * through a debouncing listener. bind must run before the activity reads those fields, and unbind
 * clears them.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.GridViewForScrollView;

public class PostingActivity$$ViewBinder<T extends PostingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.posting_gv_img, "field 'postingGvImg'");
    target.postingGvImg = finder.castView(view, R.id.posting_gv_img, "field 'postingGvImg'");
    view = finder.findRequiredView(source, R.id.posting_et_title, "field 'postingEtTitle'");
    target.postingEtTitle = finder.castView(view, R.id.posting_et_title, "field 'postingEtTitle'");
    view = finder.findRequiredView(source, R.id.posting_et_content, "field 'postingEtContent'");
    target.postingEtContent = finder.castView(view, R.id.posting_et_content, "field 'postingEtContent'");
    // The save button is only looked up so its listener can be attached. It is not stored on the
    // target, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.posting_btn_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.postingGvImg = null;
    target.postingEtTitle = null;
    target.postingEtContent = null;
  }
}
