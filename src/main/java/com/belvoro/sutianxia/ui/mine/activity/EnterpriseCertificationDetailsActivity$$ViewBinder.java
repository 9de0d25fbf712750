/*
 * Connects the certification details layout to its activity: bind finds four text views and three
 * image views by id and casts each into its field. It gives every image a click listener, and all
 * three listeners call the same onViewClicked(View) with the clicked view, so the activity tells
 * them apart by id. unbind sets all seven fields back to null.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class EnterpriseCertificationDetailsActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.mine.activity.EnterpriseCertificationDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.certificationDetailsTvName = finder.castView(finder.findRequiredView(source, R.id.certification_details_tv_name, "field 'certificationDetailsTvName'"), R.id.certification_details_tv_name, "field 'certificationDetailsTvName'");
    target.certificationDetailsTvDaima = finder.castView(finder.findRequiredView(source, R.id.certification_details_tv_daima, "field 'certificationDetailsTvDaima'"), R.id.certification_details_tv_daima, "field 'certificationDetailsTvDaima'");
    // If the id is missing from the layout, findRequiredView fails with an error that quotes this
    // description. The found view is held in the local so it can be cast into the field and also
    // given its listener.
    view = finder.findRequiredView(source, R.id.certification_details_iv_yyzz, "field 'certificationDetailsIvYyzz' and method 'onViewClicked'");
    target.certificationDetailsIvYyzz = finder.castView(view, R.id.certification_details_iv_yyzz, "field 'certificationDetailsIvYyzz'");
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives while an earlier
    // one is still being handled, then forwards the clicked view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.certificationDetailsTvPName = finder.castView(finder.findRequiredView(source, R.id.certification_details_tv_pName, "field 'certificationDetailsTvPName'"), R.id.certification_details_tv_pName, "field 'certificationDetailsTvPName'");
    target.certificationDetailsTvPhone = finder.castView(finder.findRequiredView(source, R.id.certification_details_tv_phone, "field 'certificationDetailsTvPhone'"), R.id.certification_details_tv_phone, "field 'certificationDetailsTvPhone'");
    view = finder.findRequiredView(source, R.id.certification_details_iv_card1, "field 'certificationDetailsIvCard1' and method 'onViewClicked'");
    target.certificationDetailsIvCard1 = finder.castView(view, R.id.certification_details_iv_card1, "field 'certificationDetailsIvCard1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.certification_details_iv_card2, "field 'certificationDetailsIvCard2' and method 'onViewClicked'");
    target.certificationDetailsIvCard2 = finder.castView(view, R.id.certification_details_iv_card2, "field 'certificationDetailsIvCard2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from holding on to the views after unbinding; any
    // later use of these fields sees null.
    target.certificationDetailsTvName = null;
    target.certificationDetailsTvDaima = null;
    target.certificationDetailsIvYyzz = null;
    target.certificationDetailsTvPName = null;
    target.certificationDetailsTvPhone = null;
    target.certificationDetailsIvCard1 = null;
    target.certificationDetailsIvCard2 = null;
  }
}
