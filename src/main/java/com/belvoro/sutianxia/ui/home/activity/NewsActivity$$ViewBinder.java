/*
 * Finds the required list view R.id.news_lv in the source and stores it in the activity's newsLv
 * field; unbind sets that field back to null, which is what the activity's network callbacks check
 * for.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvoro.sutianxia.R;

public class NewsActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.home.activity.NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_lv, "field 'newsLv'");
    target.newsLv = finder.castView(view, R.id.news_lv, "field 'newsLv'");
  }

  @Override
  public void unbind(T target) {
    target.newsLv = null;
  }
}
