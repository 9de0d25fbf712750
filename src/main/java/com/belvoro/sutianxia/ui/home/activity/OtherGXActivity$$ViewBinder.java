/*
 * Connects the activity's annotated fields to the views in its layout, and sends clicks on the two
 * selector rows to the activity's onViewClicked. bind looks up each required view by id in source,
 * casts it to the field's type and stores it on the target. unbind clears the same eight fields.
 * bind must run before the activity touches any of them, and after unbind they read null.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.Banner;
import com.belvoro.sutianxia.myviews.ListViewForScrollView;

public class OtherGXActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.home.activity.OtherGXActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView gets the view for this id from source. The quoted text names the field, and
    // the click method where there is one, in the error that is raised when the view is missing.
    view = finder.findRequiredView(source, R.id.othergx_banner, "field 'othergxBanner'");
    target.othergxBanner = finder.<Banner>castView(view, R.id.othergx_banner, "field 'othergxBanner'");
    view = finder.findRequiredView(source, R.id.othergx_tv_classify, "field 'othergxTvClassify'");
    target.othergxTvClassify = finder.<TextView>castView(view, R.id.othergx_tv_classify, "field 'othergxTvClassify'");
    view = finder.findRequiredView(source, R.id.othergx_ll_classify, "field 'othergxLlClassify' and method 'onViewClicked'");
    target.othergxLlClassify = finder.<LinearLayout>castView(view, R.id.othergx_ll_classify, "field 'othergxLlClassify'");
    // The classify row, like the region row below, passes its clicks through
    // DebouncingOnClickListener to onViewClicked, which switches on the view id. Repeat taps that
    // come in quick succession are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.othergx_tv_region, "field 'othergxTvRegion'");
    target.othergxTvRegion = finder.<TextView>castView(view, R.id.othergx_tv_region, "field 'othergxTvRegion'");
    view = finder.findRequiredView(source, R.id.othergx_ll_region, "field 'othergxLlRegion' and method 'onViewClicked'");
    target.othergxLlRegion = finder.<LinearLayout>castView(view, R.id.othergx_ll_region, "field 'othergxLlRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.othergx_lv, "field 'othergxLv'");
    target.othergxLv = finder.<ListViewForScrollView>castView(view, R.id.othergx_lv, "field 'othergxLv'");
    view = finder.findRequiredView(source, R.id.othergx_sl, "field 'othergxSl'");
    target.othergxSl = finder.<PullToRefreshScrollView>castView(view, R.id.othergx_sl, "field 'othergxSl'");
    view = finder.findRequiredView(source, R.id.othergx_et_search, "field 'othergxEtSearch'");
    target.othergxEtSearch = finder.<EditText>castView(view, R.id.othergx_et_search, "field 'othergxEtSearch'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field. Code that runs later, such as a network callback, must check for
    // null before using these views.
    target.othergxBanner = null;
    target.othergxTvClassify = null;
    target.othergxLlClassify = null;
    target.othergxTvRegion = null;
    target.othergxLlRegion = null;
    target.othergxLv = null;
    target.othergxSl = null;
    target.othergxEtSearch = null;
  }
}
