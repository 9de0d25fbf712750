/*
 * Connects the complaint screen's views to its fields and its save button to the screen's click
 * handler, then clears those fields again. bind looks up each view by resource id under the given
 * source, casts it to the field's type and stores it on the target. unbind nulls the same sixteen
 * fields. The text passed with each lookup names the field or method, so a missing view can be
 * reported by name. bind has to run before the activity reads any of these fields, and unbind
 * after it stops using them.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.GridViewForScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * T is bounded by ComplaintActivity and shares its package, so bind and unbind can assign the
 * activity's package-private view fields directly.
 */
public class ComplaintActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.home.activity.ComplaintActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails rather than returning null when an id is missing, so once bind returns,
   * every field it assigned is non-null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as scratch for each lookup, and only the cast result is kept on the target.
    View view;
    view = finder.findRequiredView(source, R.id.complaint_et_content, "field 'complaintEtContent'");
    target.complaintEtContent = finder.castView(view, R.id.complaint_et_content, "field 'complaintEtContent'");
    view = finder.findRequiredView(source, R.id.complaint_tv_count, "field 'complaintTvCount'");
    target.complaintTvCount = finder.castView(view, R.id.complaint_tv_count, "field 'complaintTvCount'");
    view = finder.findRequiredView(source, R.id.complaint_gv_img, "field 'complaintGvImg'");
    target.complaintGvImg = finder.castView(view, R.id.complaint_gv_img, "field 'complaintGvImg'");
    view = finder.findRequiredView(source, R.id.complaint_iv_img, "field 'complaintIvImg'");
    target.complaintIvImg = finder.castView(view, R.id.complaint_iv_img, "field 'complaintIvImg'");
    view = finder.findRequiredView(source, R.id.complaint_tv_title, "field 'complaintTvTitle'");
    target.complaintTvTitle = finder.castView(view, R.id.complaint_tv_title, "field 'complaintTvTitle'");
    view = finder.findRequiredView(source, R.id.complaint_tv_type, "field 'complaintTvType'");
    target.complaintTvType = finder.castView(view, R.id.complaint_tv_type, "field 'complaintTvType'");
    view = finder.findRequiredView(source, R.id.complaint_fl_tags, "field 'complaintFlTags'");
    target.complaintFlTags = finder.castView(view, R.id.complaint_fl_tags, "field 'complaintFlTags'");
    view = finder.findRequiredView(source, R.id.post_tv_title, "field 'postTvTitle'");
    target.postTvTitle = finder.castView(view, R.id.post_tv_title, "field 'postTvTitle'");
    view = finder.findRequiredView(source, R.id.post_tv_viewcount, "field 'postTvViewcount'");
    target.postTvViewcount = finder.castView(view, R.id.post_tv_viewcount, "field 'postTvViewcount'");
    view = finder.findRequiredView(source, R.id.post_tv_replycount, "field 'postTvReplycount'");
    target.postTvReplycount = finder.castView(view, R.id.post_tv_replycount, "field 'postTvReplycount'");
    view = finder.findRequiredView(source, R.id.post_iv_head, "field 'postIvHead'");
    target.postIvHead = finder.castView(view, R.id.post_iv_head, "field 'postIvHead'");
    view = finder.findRequiredView(source, R.id.post_tv_name, "field 'postTvName'");
    target.postTvName = finder.castView(view, R.id.post_tv_name, "field 'postTvName'");
    view = finder.findRequiredView(source, R.id.post_tv_time, "field 'postTvTime'");
    target.postTvTime = finder.castView(view, R.id.post_tv_time, "field 'postTvTime'");
    view = finder.findRequiredView(source, R.id.item_post_person, "field 'itemPostPerson'");
    target.itemPostPerson = finder.castView(view, R.id.item_post_person, "field 'itemPostPerson'");
    view = finder.findRequiredView(source, R.id.complaint_ll_gxview, "field 'complaintLlGxview'");
    target.complaintLlGxview = finder.castView(view, R.id.complaint_ll_gxview, "field 'complaintLlGxview'");
    view = finder.findRequiredView(source, R.id.complaint_ll_postview, "field 'complaintLlPostview'");
    target.complaintLlPostview = finder.castView(view, R.id.complaint_ll_postview, "field 'complaintLlPostview'");
    // The save button gets no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.complaint_btn_save, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          // The clicked view v is not passed on, because the handler takes no parameters.
          target.onViewClicked();
        }
      });
  }

  /**
   * Only the fields are released here, and the click listener set in bind stays on the button.
   */
  @Override
  public void unbind(T target) {
    target.complaintEtContent = null;
    target.complaintTvCount = null;
    target.complaintGvImg = null;
    target.complaintIvImg = null;
    target.complaintTvTitle = null;
    target.complaintTvType = null;
    target.complaintFlTags = null;
    target.postTvTitle = null;
    target.postTvViewcount = null;
    target.postTvReplycount = null;
    target.postIvHead = null;
    target.postTvName = null;
    target.postTvTime = null;
    target.itemPostPerson = null;
    target.complaintLlGxview = null;
    target.complaintLlPostview = null;
  }
}
