/*
 * Binds the search result screen's views to the activity's fields and routes four clicks to its
 * single onViewClicked handler. The activity's ButterKnife.bind and unbind calls drive bind and
 * unbind. Each required view is looked up by id and cast to its field type. The type label,
 * classify row, region row and cancel view get listeners; the cancel view gets only a listener and
 * no field.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.ClearEditText;

public class SearchResultActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.home.activity.SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every view that also needs a click listener, so each listener
    // attaches to the view found just before it.
    View view;
    // findRequiredView fails with an exception naming this description if the layout lacks the id,
    // so a renamed layout id breaks binding at startup.
    view = finder.findRequiredView(source, R.id.search_tv_type, "field 'searchTvType' and method 'onViewClicked'");
    target.searchTvType = finder.castView(view, R.id.search_tv_type, "field 'searchTvType'");
    // DebouncingOnClickListener merges rapid repeated taps into one doClick, so each header tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchresultTvClassify = finder.castView(finder.findRequiredView(source, R.id.searchresult_tv_classify, "field 'searchresultTvClassify'"), R.id.searchresult_tv_classify, "field 'searchresultTvClassify'");
    view = finder.findRequiredView(source, R.id.searchresult_ll_classify, "field 'searchresultLlClassify' and method 'onViewClicked'");
    target.searchresultLlClassify = finder.castView(view, R.id.searchresult_ll_classify, "field 'searchresultLlClassify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchresultTvRegion = finder.castView(finder.findRequiredView(source, R.id.searchresult_tv_region, "field 'searchresultTvRegion'"), R.id.searchresult_tv_region, "field 'searchresultTvRegion'");
    view = finder.findRequiredView(source, R.id.searchresult_ll_region, "field 'searchresultLlRegion' and method 'onViewClicked'");
    target.searchresultLlRegion = finder.castView(view, R.id.searchresult_ll_region, "field 'searchresultLlRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchresultLlNodata = finder.castView(finder.findRequiredView(source, R.id.searchresult_ll_nodata, "field 'searchresultLlNodata'"), R.id.searchresult_ll_nodata, "field 'searchresultLlNodata'");
    target.searchresultLv = finder.castView(finder.findRequiredView(source, R.id.searchresult_lv, "field 'searchresultLv'"), R.id.searchresult_lv, "field 'searchresultLv'");
    target.searchresultLlTop = finder.castView(finder.findRequiredView(source, R.id.searchresult_ll_top, "field 'searchresultLlTop'"), R.id.searchresult_ll_top, "field 'searchresultLlTop'");
    target.searchresultEt = finder.castView(finder.findRequiredView(source, R.id.searchresult_et, "field 'searchresultEt'"), R.id.searchresult_et, "field 'searchresultEt'");
    // The cancel view has no field, so unbind below has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search_tv_cancle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears only the field references; the click listeners stay on the views themselves.
    target.searchTvType = null;
    target.searchresultTvClassify = null;
    target.searchresultLlClassify = null;
    target.searchresultTvRegion = null;
    target.searchresultLlRegion = null;
    target.searchresultLlNodata = null;
    target.searchresultLv = null;
    target.searchresultLlTop = null;
    target.searchresultEt = null;
  }
}
