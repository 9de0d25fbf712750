/*
 * Wires a DemandFragment to its inflated views. bind looks up each required view by id, casts it
 * and stores it in the matching target field. It then gives the classify and region rows click
 * listeners that both forward to target.onViewClicked. unbind clears the same seven fields, so the
 * fragment keeps no view references after its view is destroyed.
 */
package com.belvoro.sutianxia.ui.demand.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class DemandFragment$$ViewBinder<T extends DemandFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for both clickable rows, because those rows are not stored on the target.
    View view;
    target.brvahRv = finder.castView(finder.findRequiredView(source, R.id.brvah_rv, "field 'brvahRv'"), R.id.brvah_rv, "field 'brvahRv'");
    target.brvahSr = finder.castView(finder.findRequiredView(source, R.id.brvah_sr, "field 'brvahSr'"), R.id.brvah_sr, "field 'brvahSr'");
    target.titleTvTitle = finder.castView(finder.findRequiredView(source, R.id.title_tv_title, "field 'titleTvTitle'"), R.id.title_tv_title, "field 'titleTvTitle'");
    target.viewtitleRl = finder.castView(finder.findRequiredView(source, R.id.viewtitle_rl, "field 'viewtitleRl'"), R.id.viewtitle_rl, "field 'viewtitleRl'");
    target.brvahEtSearch = finder.castView(finder.findRequiredView(source, R.id.brvah_et_search, "field 'brvahEtSearch'"), R.id.brvah_et_search, "field 'brvahEtSearch'");
    target.brvahTvClassify = finder.castView(finder.findRequiredView(source, R.id.brvah_tv_classify, "field 'brvahTvClassify'"), R.id.brvah_tv_classify, "field 'brvahTvClassify'");
    target.brvahTvRegion = finder.castView(finder.findRequiredView(source, R.id.brvah_tv_region, "field 'brvahTvRegion'"), R.id.brvah_tv_region, "field 'brvahTvRegion'");
    view = finder.findRequiredView(source, R.id.brvah_ll_classify, "method 'onViewClicked'");
    // ButterKnife's debouncing listener ignores a click that arrives while the previous one is
    // still being handled. Both rows share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.brvah_ll_region, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Run from DemandFragment.onDestroyView through ButterKnife.unbind. Afterwards brvahSr is
    // null, which the fragment's network callbacks test so they can drop answers that arrive late.
    target.brvahRv = null;
    target.brvahSr = null;
    target.titleTvTitle = null;
    target.viewtitleRl = null;
    target.brvahEtSearch = null;
    target.brvahTvClassify = null;
    target.brvahTvRegion = null;
  }
}
