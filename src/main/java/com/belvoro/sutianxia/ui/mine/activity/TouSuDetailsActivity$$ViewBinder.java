/*
 * Binds the eight views of the complaint details screen onto the fields of TouSuDetailsActivity
 * and releases them again. ButterKnife.bind(this) in the activity's initData reaches bind here.
 * bind looks up each view by its resource id and casts it to the field's type. unbind clears the
 * same eight fields.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.GridViewForScrollView;

public class TouSuDetailsActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.mine.activity.TouSuDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each lookup is followed straight away by the cast
    // into its field.
    View view;
    // findRequiredView fails with an error if the id is not in the inflated layout. The quoted
    // field name is used in that error message.
    view = finder.findRequiredView(source, R.id.tousu_details_iv, "field 'tousuDetailsIv'");
    // castView casts the found view to the declared type of the target field, such as ImageView,
    // LinearLayout, TextView or GridViewForScrollView.
    target.tousuDetailsIv = finder.castView(view, R.id.tousu_details_iv, "field 'tousuDetailsIv'");
    view = finder.findRequiredView(source, R.id.tousu_details_ll_tag, "field 'tousuDetailsLlTag'");
    target.tousuDetailsLlTag = finder.castView(view, R.id.tousu_details_ll_tag, "field 'tousuDetailsLlTag'");
    view = finder.findRequiredView(source, R.id.tousu_details_tv_title, "field 'tousuDetailsTvTitle'");
    target.tousuDetailsTvTitle = finder.castView(view, R.id.tousu_details_tv_title, "field 'tousuDetailsTvTitle'");
    view = finder.findRequiredView(source, R.id.tousu_details_tv_type, "field 'tousuDetailsTvType'");
    target.tousuDetailsTvType = finder.castView(view, R.id.tousu_details_tv_type, "field 'tousuDetailsTvType'");
    view = finder.findRequiredView(source, R.id.tousu_details_tv_touSuYuanYin, "field 'tousuDetailsTvTouSuYuanYin'");
    target.tousuDetailsTvTouSuYuanYin = finder.castView(view, R.id.tousu_details_tv_touSuYuanYin, "field 'tousuDetailsTvTouSuYuanYin'");
    view = finder.findRequiredView(source, R.id.tousu_details_gv, "field 'tousuDetailsGv'");
    target.tousuDetailsGv = finder.castView(view, R.id.tousu_details_gv, "field 'tousuDetailsGv'");
    view = finder.findRequiredView(source, R.id.tousu_details_tv_status, "field 'tousuDetailsTvStatus'");
    target.tousuDetailsTvStatus = finder.castView(view, R.id.tousu_details_tv_status, "field 'tousuDetailsTvStatus'");
    view = finder.findRequiredView(source, R.id.tousu_details_tv_fanKuiNeiRong, "field 'tousuDetailsTvFanKuiNeiRong'");
    target.tousuDetailsTvFanKuiNeiRong = finder.castView(view, R.id.tousu_details_tv_fanKuiNeiRong, "field 'tousuDetailsTvFanKuiNeiRong'");
  }

  @Override
  public void unbind(T target) {
    // Each field that bind filled is set back to null, so the activity holds no view references
    // after unbinding.
    target.tousuDetailsIv = null;
    target.tousuDetailsLlTag = null;
    target.tousuDetailsTvTitle = null;
    target.tousuDetailsTvType = null;
    target.tousuDetailsTvTouSuYuanYin = null;
    target.tousuDetailsGv = null;
    target.tousuDetailsTvStatus = null;
    target.tousuDetailsTvFanKuiNeiRong = null;
  }
}
