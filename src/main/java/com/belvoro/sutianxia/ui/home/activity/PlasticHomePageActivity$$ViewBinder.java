/*
 * Binds the views of PlasticHomePageActivity's layout into its fields and wires click handling,
 * and clears those fields again on unbind. bind looks up each view by id in the source, casts it
 * to the field's type and assigns it. The add and post-creation text views both forward debounced
 * clicks to the activity's single onViewClicked, which tells them apart by view id. unbind nulls
 * the same nine fields so the activity no longer holds references to its views.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class PlasticHomePageActivity$$ViewBinder<T extends PlasticHomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from this description string if the id is absent
    // from the inflated layout, so a renamed or removed view shows up at bind time rather than as
    // a later null field.
    view = finder.findRequiredView(source, R.id.homepage_tv_add, "field 'homepageTvAdd' and method 'onViewClicked'");
    target.homepageTvAdd = finder.castView(view, R.id.homepage_tv_add, "field 'homepageTvAdd'");
    // DebouncingOnClickListener drops a click that arrives while another click is still being
    // handled, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are found and cast inline, because the local view variable is
    // only needed to attach a listener.
    target.homepageLvPost = finder.castView(finder.findRequiredView(source, R.id.homepage_lv_post, "field 'homepageLvPost'"), R.id.homepage_lv_post, "field 'homepageLvPost'");
    view = finder.findRequiredView(source, R.id.homepage_tv_fatie, "field 'homepageTvFatie' and method 'onViewClicked'");
    target.homepageTvFatie = finder.castView(view, R.id.homepage_tv_fatie, "field 'homepageTvFatie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.homepageIvImg = finder.castView(finder.findRequiredView(source, R.id.homepage_iv_img, "field 'homepageIvImg'"), R.id.homepage_iv_img, "field 'homepageIvImg'");
    target.homepageTvName = finder.castView(finder.findRequiredView(source, R.id.homepage_tv_name, "field 'homepageTvName'"), R.id.homepage_tv_name, "field 'homepageTvName'");
    target.homepageTvCount = finder.castView(finder.findRequiredView(source, R.id.homepage_tv_count, "field 'homepageTvCount'"), R.id.homepage_tv_count, "field 'homepageTvCount'");
    target.homepageTvCreater = finder.castView(finder.findRequiredView(source, R.id.homepage_tv_creater, "field 'homepageTvCreater'"), R.id.homepage_tv_creater, "field 'homepageTvCreater'");
    target.homepageTvIntroduce = finder.castView(finder.findRequiredView(source, R.id.homepage_tv_introduce, "field 'homepageTvIntroduce'"), R.id.homepage_tv_introduce, "field 'homepageTvIntroduce'");
    target.homepageSl = finder.castView(finder.findRequiredView(source, R.id.homepage_sl, "field 'homepageSl'"), R.id.homepage_sl, "field 'homepageSl'");
  }

  /**
   * Every field assigned in bind is reset here, including the two views that have click listeners.
   */
  @Override
  public void unbind(T target) {
    target.homepageTvAdd = null;
    target.homepageLvPost = null;
    target.homepageTvFatie = null;
    target.homepageIvImg = null;
    target.homepageTvName = null;
    target.homepageTvCount = null;
    target.homepageTvCreater = null;
    target.homepageTvIntroduce = null;
    target.homepageSl = null;
  }
}
