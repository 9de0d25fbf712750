/*
 * Connects each view in the detail activity's layout to the activity field that holds it, and
 * sends taps on the interactive views to the activity's single click handler. bind goes through
 * the views one at a time: it looks each view up by resource id, casts it to the field's declared
 * type and stores it, and attaches a debounced listener to the clickable ones. unbind later clears
 * every stored field. bind must run after the layout has been set, because every lookup is
 * required and fails when its id is absent.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.Banner;
import com.belvoro.sutianxia.myviews.MyScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter is bounded by the activity class so the binder can assign the activity's
 * package-visible fields directly. Both classes sit in the same package, which is what makes that
 * access legal.
 */
public class GXDetailsActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each value only matters until the next
    // findRequiredView call replaces it.
    View view;
    // The third argument only describes the target in the error ButterKnife raises when the id is
    // missing from the layout. A renamed field or id therefore shows up here rather than as a null
    // later.
    view = finder.findRequiredView(source, R.id.gxdetails_banner, "field 'gxdetailsBanner'");
    // castView converts the view to the field's own type, here Banner. If the layout holds a
    // different view class under this id, binding fails at this point instead of at first use.
    target.gxdetailsBanner = finder.castView(view, R.id.gxdetails_banner, "field 'gxdetailsBanner'");
    view = finder.findRequiredView(source, R.id.gxdetails_tv_title, "field 'gxdetailsTvTitle'");
    target.gxdetailsTvTitle = finder.castView(view, R.id.gxdetails_tv_title, "field 'gxdetailsTvTitle'");
    view = finder.findRequiredView(source, R.id.gxdetails_tv_infos, "field 'gxdetailsTvInfos'");
    target.gxdetailsTvInfos = finder.castView(view, R.id.gxdetails_tv_infos, "field 'gxdetailsTvInfos'");
    view = finder.findRequiredView(source, R.id.gxdetails_tv_price, "field 'gxdetailsTvPrice'");
    target.gxdetailsTvPrice = finder.castView(view, R.id.gxdetails_tv_price, "field 'gxdetailsTvPrice'");
    // The description names both the field and the method because this one view is stored and also
    // wired for clicks. The same pattern repeats for each of the other clickable views.
    view = finder.findRequiredView(source, R.id.gxdetails_iv_companyimg, "field 'gxdetailsIvCompanyimg' and method 'onViewClicked'");
    target.gxdetailsIvCompanyimg = finder.castView(view, R.id.gxdetails_iv_companyimg, "field 'gxdetailsIvCompanyimg'");
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap on the avatar starts one action, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener forwards to the same onViewClicked, which tells the views apart by id.
          // A new clickable view needs its id added to that switch as well as a listener here.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gxdetails_tv_companyname, "field 'gxdetailsTvCompanyname' and method 'onViewClicked'");
    target.gxdetailsTvCompanyname = finder.castView(view, R.id.gxdetails_tv_companyname, "field 'gxdetailsTvCompanyname'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gxdetails_tv_companyphone, "field 'gxdetailsTvCompanyphone'");
    target.gxdetailsTvCompanyphone = finder.castView(view, R.id.gxdetails_tv_companyphone, "field 'gxdetailsTvCompanyphone'");
    // The all-replies view is both stored and clickable. Its click opens the full reply list,
    // whatever the type.
    view = finder.findRequiredView(source, R.id.gxdetails_tv_allreply, "field 'gxdetailsTvAllreply' and method 'onViewClicked'");
    target.gxdetailsTvAllreply = finder.castView(view, R.id.gxdetails_tv_allreply, "field 'gxdetailsTvAllreply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gxdetails_iv_replyimg, "field 'gxdetailsIvReplyimg'");
    target.gxdetailsIvReplyimg = finder.castView(view, R.id.gxdetails_iv_replyimg, "field 'gxdetailsIvReplyimg'");
    view = finder.findRequiredView(source, R.id.gxdetails_iv_replyname, "field 'gxdetailsIvReplyname'");
    target.gxdetailsIvReplyname = finder.castView(view, R.id.gxdetails_iv_replyname, "field 'gxdetailsIvReplyname'");
    view = finder.findRequiredView(source, R.id.gxdetails_iv_replytime, "field 'gxdetailsIvReplytime'");
    target.gxdetailsIvReplytime = finder.castView(view, R.id.gxdetails_iv_replytime, "field 'gxdetailsIvReplytime'");
    view = finder.findRequiredView(source, R.id.gxdetails_iv_replycontent, "field 'gxdetailsIvReplycontent'");
    target.gxdetailsIvReplycontent = finder.castView(view, R.id.gxdetails_iv_replycontent, "field 'gxdetailsIvReplycontent'");
    view = finder.findRequiredView(source, R.id.gxdetails_ll_onereply, "field 'gxdetailsLlOnereply'");
    target.gxdetailsLlOnereply = finder.castView(view, R.id.gxdetails_ll_onereply, "field 'gxdetailsLlOnereply'");
    view = finder.findRequiredView(source, R.id.gxdetails_tv_content, "field 'gxdetailsTvContent'");
    target.gxdetailsTvContent = finder.castView(view, R.id.gxdetails_tv_content, "field 'gxdetailsTvContent'");
    view = finder.findRequiredView(source, R.id.gxdetails_ll_img, "field 'gxdetailsLlImg'");
    target.gxdetailsLlImg = finder.castView(view, R.id.gxdetails_ll_img, "field 'gxdetailsLlImg'");
    // The back button gets the same debounce, so a rapid double tap still runs the back branch
    // only once.
    view = finder.findRequiredView(source, R.id.gxdetails_ibtn_back, "field 'gxdetailsIbtnBack' and method 'onViewClicked'");
    target.gxdetailsIbtnBack = finder.castView(view, R.id.gxdetails_ibtn_back, "field 'gxdetailsIbtnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gxdetails_ll_title, "field 'gxdetailsLlTitle'");
    target.gxdetailsLlTitle = finder.castView(view, R.id.gxdetails_ll_title, "field 'gxdetailsLlTitle'");
    // Each tap on the collect view can lead to a network request, so the debounce keeps one quick
    // double tap from sending two.
    view = finder.findRequiredView(source, R.id.gxdetails_tv_collect, "field 'gxdetailsTvCollect' and method 'onViewClicked'");
    target.gxdetailsTvCollect = finder.castView(view, R.id.gxdetails_tv_collect, "field 'gxdetailsTvCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gxdetails_scll, "field 'gxdetailsScll'");
    target.gxdetailsScll = finder.castView(view, R.id.gxdetails_scll, "field 'gxdetailsScll'");
    view = finder.findRequiredView(source, R.id.gxdetails_ll_reply, "field 'gxdetailsLlReply'");
    target.gxdetailsLlReply = finder.castView(view, R.id.gxdetails_ll_reply, "field 'gxdetailsLlReply'");
    view = finder.findRequiredView(source, R.id.gxdetails_ll_bottom, "field 'gxdetailsLlBottom'");
    target.gxdetailsLlBottom = finder.castView(view, R.id.gxdetails_ll_bottom, "field 'gxdetailsLlBottom'");
    // The tag layout is only stored here. Its content comes from an adapter that the activity sets
    // after the detail data arrives.
    view = finder.findRequiredView(source, R.id.gxdetails_fl_tags, "field 'gxdetailsFlTags'");
    target.gxdetailsFlTags = finder.castView(view, R.id.gxdetails_fl_tags, "field 'gxdetailsFlTags'");
    view = finder.findRequiredView(source, R.id.gxdetails_tv_reply, "field 'gxdetailsTvReply' and method 'onViewClicked'");
    target.gxdetailsTvReply = finder.castView(view, R.id.gxdetails_tv_reply, "field 'gxdetailsTvReply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The complaint view follows the same store-then-listen pattern as the other clickable views
    // above.
    view = finder.findRequiredView(source, R.id.gxdetails_tv_tous, "field 'gxdetailsTvTous' and method 'onViewClicked'");
    target.gxdetailsTvTous = finder.castView(view, R.id.gxdetails_tv_tous, "field 'gxdetailsTvTous'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gxdetails_tv_share, "field 'gxdetailsTvShare' and method 'onViewClicked'");
    target.gxdetailsTvShare = finder.castView(view, R.id.gxdetails_tv_share, "field 'gxdetailsTvShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gxdetails_tv_own, "field 'gxdetailsTvOwn'");
    target.gxdetailsTvOwn = finder.castView(view, R.id.gxdetails_tv_own, "field 'gxdetailsTvOwn'");
    // The call view gets a listener but no field. Nothing refers to it after bind, and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.gxdetails_tv_call, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears the same fields that bind set, in the same order, so the activity no longer holds its
   * views. The click listeners stay attached to the views themselves and still point at the
   * activity.
   */
  @Override
  public void unbind(T target) {
    // After unbind, reading any of these fields yields null.
    target.gxdetailsBanner = null;
    target.gxdetailsTvTitle = null;
    target.gxdetailsTvInfos = null;
    target.gxdetailsTvPrice = null;
    target.gxdetailsIvCompanyimg = null;
    target.gxdetailsTvCompanyname = null;
    target.gxdetailsTvCompanyphone = null;
    target.gxdetailsTvAllreply = null;
    target.gxdetailsIvReplyimg = null;
    target.gxdetailsIvReplyname = null;
    target.gxdetailsIvReplytime = null;
    target.gxdetailsIvReplycontent = null;
    target.gxdetailsLlOnereply = null;
    target.gxdetailsTvContent = null;
    target.gxdetailsLlImg = null;
    target.gxdetailsIbtnBack = null;
    target.gxdetailsLlTitle = null;
    target.gxdetailsTvCollect = null;
    target.gxdetailsScll = null;
    target.gxdetailsLlReply = null;
    target.gxdetailsLlBottom = null;
    target.gxdetailsFlTags = null;
    target.gxdetailsTvReply = null;
    target.gxdetailsTvTous = null;
    target.gxdetailsTvShare = null;
    target.gxdetailsTvOwn = null;
  }
}
