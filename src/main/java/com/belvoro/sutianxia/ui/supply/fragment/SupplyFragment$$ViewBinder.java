/*
 * Connects a SupplyFragment to the views of its inflated layout. bind looks up each required view
 * by resource id and casts it into the fragment's matching field. On the classify and region rows
 * it also installs a debouncing click listener that forwards to onViewClicked. unbind clears the
 * same nine fields back to null. bind must run after the layout exists and before any of these
 * fields is read, and unbind pairs with it when the view is torn down.
 */
package com.belvoro.sutianxia.ui.supply.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.Banner;

public class SupplyFragment$$ViewBinder<T extends com.belvoro.sutianxia.ui.supply.fragment.SupplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every listed id
    // must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.supply_banner, "field 'supplyBanner'");
    target.supplyBanner = finder.castView(view, R.id.supply_banner, "field 'supplyBanner'");
    view = finder.findRequiredView(source, R.id.supply_tv_classify, "field 'supplyTvClassify'");
    target.supplyTvClassify = finder.castView(view, R.id.supply_tv_classify, "field 'supplyTvClassify'");
    view = finder.findRequiredView(source, R.id.supply_ll_classify, "field 'supplyLlClassify' and method 'onViewClicked'");
    target.supplyLlClassify = finder.castView(view, R.id.supply_ll_classify, "field 'supplyLlClassify'");
    // The listener goes on the same view just cast into supplyLlClassify, so a click reaches
    // onViewClicked with this row, and the row's id selects the branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.supply_tv_region, "field 'supplyTvRegion'");
    target.supplyTvRegion = finder.castView(view, R.id.supply_tv_region, "field 'supplyTvRegion'");
    view = finder.findRequiredView(source, R.id.supply_ll_region, "field 'supplyLlRegion' and method 'onViewClicked'");
    target.supplyLlRegion = finder.castView(view, R.id.supply_ll_region, "field 'supplyLlRegion'");
    // This is the same forwarding as the classify row; both rows share one handler and are told
    // apart only by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.supply_lv, "field 'supplyLv'");
    target.supplyLv = finder.castView(view, R.id.supply_lv, "field 'supplyLv'");
    view = finder.findRequiredView(source, R.id.title_tv_title, "field 'titleTvTitle'");
    target.titleTvTitle = finder.castView(view, R.id.title_tv_title, "field 'titleTvTitle'");
    view = finder.findRequiredView(source, R.id.supply_sl, "field 'supplySl'");
    target.supplySl = finder.castView(view, R.id.supply_sl, "field 'supplySl'");
    view = finder.findRequiredView(source, R.id.viewtitle_rl, "field 'viewtitleRl'");
    target.viewtitleRl = finder.castView(view, R.id.viewtitle_rl, "field 'viewtitleRl'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, in the same order; the click listeners remain set on
    // the views themselves.
    target.supplyBanner = null;
    target.supplyTvClassify = null;
    target.supplyLlClassify = null;
    target.supplyTvRegion = null;
    target.supplyLlRegion = null;
    target.supplyLv = null;
    target.titleTvTitle = null;
    target.supplySl = null;
    target.viewtitleRl = null;
  }
}
