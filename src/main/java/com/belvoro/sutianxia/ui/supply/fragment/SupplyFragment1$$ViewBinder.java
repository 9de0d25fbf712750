/*
 * Generated ButterKnife binder for SupplyFragment1: bind looks up seven required views in the
 * source and stores them in the fragment's fields, then routes clicks on the classify and region
 * rows to the fragment's onViewClicked. unbind sets the same seven fields back to null and leaves
 * the click listeners in place.
 */
package com.belvoro.sutianxia.ui.supply.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

/**
 * The fragment's fields are package-private, so this class sits in the same package in order to
 * assign them directly.
 */
public class SupplyFragment1$$ViewBinder<T extends SupplyFragment1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the quoted description when the id is
    // absent from the layout, so a missing view shows up at bind time.
    view = finder.findRequiredView(source, R.id.brvah_rv, "field 'brvahRv'");
    target.brvahRv = finder.castView(view, R.id.brvah_rv, "field 'brvahRv'");
    view = finder.findRequiredView(source, R.id.brvah_sr, "field 'brvahSr'");
    target.brvahSr = finder.castView(view, R.id.brvah_sr, "field 'brvahSr'");
    view = finder.findRequiredView(source, R.id.title_tv_title, "field 'titleTvTitle'");
    target.titleTvTitle = finder.castView(view, R.id.title_tv_title, "field 'titleTvTitle'");
    view = finder.findRequiredView(source, R.id.viewtitle_rl, "field 'viewtitleRl'");
    target.viewtitleRl = finder.castView(view, R.id.viewtitle_rl, "field 'viewtitleRl'");
    view = finder.findRequiredView(source, R.id.supply_tv_classify, "field 'supplyTvClassify'");
    target.supplyTvClassify = finder.castView(view, R.id.supply_tv_classify, "field 'supplyTvClassify'");
    view = finder.findRequiredView(source, R.id.supply_tv_region, "field 'supplyTvRegion'");
    target.supplyTvRegion = finder.castView(view, R.id.supply_tv_region, "field 'supplyTvRegion'");
    view = finder.findRequiredView(source, R.id.supply_et_search, "field 'supplyEtSearch'");
    target.supplyEtSearch = finder.castView(view, R.id.supply_et_search, "field 'supplyEtSearch'");
    view = finder.findRequiredView(source, R.id.supply_ll_classify, "method 'onViewClicked'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call of doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.supply_ll_region, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the fragment's network callbacks see brvahSr as null and skip their
    // work once the view is gone.
    target.brvahRv = null;
    target.brvahSr = null;
    target.titleTvTitle = null;
    target.viewtitleRl = null;
    target.supplyTvClassify = null;
    target.supplyTvRegion = null;
    target.supplyEtSearch = null;
  }
}
