/*
 * Binds three required views of NewsDetailsActivity: the title text, the time text and the web
 * view. Each one is looked up by id in the source and cast into its field, and unbind sets all
 * three fields back to null.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;

public class NewsDetailsActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.home.activity.NewsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched with findRequiredView, so a layout missing any of these ids fails
    // during binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.newsdetails_tv_title, "field 'newsdetailsTvTitle'");
    target.newsdetailsTvTitle = finder.castView(view, R.id.newsdetails_tv_title, "field 'newsdetailsTvTitle'");
    view = finder.findRequiredView(source, R.id.newsdetails_tv_time, "field 'newsdetailsTvTime'");
    target.newsdetailsTvTime = finder.castView(view, R.id.newsdetails_tv_time, "field 'newsdetailsTvTime'");
    view = finder.findRequiredView(source, R.id.newsdetails_wb, "field 'newsdetailsWb'");
    target.newsdetailsWb = finder.castView(view, R.id.newsdetails_wb, "field 'newsdetailsWb'");
  }

  @Override
  public void unbind(T target) {
    target.newsdetailsTvTitle = null;
    target.newsdetailsTvTime = null;
    target.newsdetailsWb = null;
  }
}
