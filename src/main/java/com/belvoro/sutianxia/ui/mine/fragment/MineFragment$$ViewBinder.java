/*
 * Connects a MineFragment to the views of its inflated layout and later disconnects them. bind
 * looks up each id in source through the Finder, casts the view into the matching target field,
 * and for the seventeen ids that take clicks it installs a listener that forwards the clicked view
 * to target.onViewClicked, which then switches on the id. unbind sets all twenty-seven fields back
 * to null. So bind must run before any field is read, and the fragment's network callbacks treat a
 * null field as the sign that the views are gone.
 */
package com.belvoro.sutianxia.ui.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.CircleImageView;

/**
 * T is bounded by MineFragment so that every field assignment and the onViewClicked call compile
 * against the fragment's package-private members, which is why this binder sits in the same
 * package.
 */
public class MineFragment$$ViewBinder<T extends com.belvoro.sutianxia.ui.mine.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener gets the clicked view as a parameter
    // instead of capturing this variable, which it could not capture anyway because it is
    // reassigned, so later lookups never change what earlier listeners forward.
    View view;
    // findRequiredView stops binding with an error that carries the quoted description when the id
    // is missing from source, so a layout that lacks any of these ids fails here instead of
    // leaving a null field behind.
    view = finder.findRequiredView(source, R.id.mine_tv_contact_kefu, "field 'mineTvContactKefu' and method 'onViewClicked'");
    // castView converts to the field's declared type, inferred from the assignment. A view of a
    // different class under this id fails with the field's description instead of surfacing later
    // as a ClassCastException.
    target.mineTvContactKefu = finder.castView(view, R.id.mine_tv_contact_kefu, "field 'mineTvContactKefu'");
    // DebouncingOnClickListener lets one click through and ignores further clicks until the main
    // thread has moved on. A fast double tap therefore opens one screen or sends one request, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener forwards to the same method, and the id switch in onViewClicked tells the
        // views apart.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_civ_head, "field 'mineCivHead' and method 'onViewClicked'");
    // The field is a CircleImageView, so the view under mine_civ_head must be one. A plain
    // ImageView there would fail the cast with this description.
    target.mineCivHead = finder.castView(view, R.id.mine_civ_head, "field 'mineCivHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_tv_base_info, "field 'mineTvBaseInfo' and method 'onViewClicked'");
    target.mineTvBaseInfo = finder.castView(view, R.id.mine_tv_base_info, "field 'mineTvBaseInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Name and company are display-only: they are bound but get no listener.
    view = finder.findRequiredView(source, R.id.mine_tv_name, "field 'mineTvName'");
    target.mineTvName = finder.castView(view, R.id.mine_tv_name, "field 'mineTvName'");
    view = finder.findRequiredView(source, R.id.mine_tv_company, "field 'mineTvCompany'");
    target.mineTvCompany = finder.castView(view, R.id.mine_tv_company, "field 'mineTvCompany'");
    view = finder.findRequiredView(source, R.id.mine_tv_jifen, "field 'mineTvJifen' and method 'onViewClicked'");
    target.mineTvJifen = finder.castView(view, R.id.mine_tv_jifen, "field 'mineTvJifen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_tv_qiandao, "field 'mineTvQiandao' and method 'onViewClicked'");
    target.mineTvQiandao = finder.castView(view, R.id.mine_tv_qiandao, "field 'mineTvQiandao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_tv_demand_num, "field 'mineTvDemandNum'");
    target.mineTvDemandNum = finder.castView(view, R.id.mine_tv_demand_num, "field 'mineTvDemandNum'");
    // The click goes on the row container, while the count text bound just above it is
    // display-only.
    view = finder.findRequiredView(source, R.id.mine_ll_demand, "field 'mineLlDemand' and method 'onViewClicked'");
    target.mineLlDemand = finder.castView(view, R.id.mine_ll_demand, "field 'mineLlDemand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_tv_supply_num, "field 'mineTvSupplyNum'");
    target.mineTvSupplyNum = finder.castView(view, R.id.mine_tv_supply_num, "field 'mineTvSupplyNum'");
    view = finder.findRequiredView(source, R.id.mine_ll_supply, "field 'mineLlSupply' and method 'onViewClicked'");
    target.mineLlSupply = finder.castView(view, R.id.mine_ll_supply, "field 'mineLlSupply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_ll_else, "field 'mineLlElse' and method 'onViewClicked'");
    target.mineLlElse = finder.castView(view, R.id.mine_ll_else, "field 'mineLlElse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_tv_else_num, "field 'mineTvElseNum'");
    target.mineTvElseNum = finder.castView(view, R.id.mine_tv_else_num, "field 'mineTvElseNum'");
    view = finder.findRequiredView(source, R.id.mine_tv_post_num, "field 'mineTvPostNum'");
    target.mineTvPostNum = finder.castView(view, R.id.mine_tv_post_num, "field 'mineTvPostNum'");
    view = finder.findRequiredView(source, R.id.mine_ll_post, "field 'mineLlPost' and method 'onViewClicked'");
    target.mineLlPost = finder.castView(view, R.id.mine_ll_post, "field 'mineLlPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_tv_certification_status, "field 'mineTvCertificationStatus'");
    target.mineTvCertificationStatus = finder.castView(view, R.id.mine_tv_certification_status, "field 'mineTvCertificationStatus'");
    view = finder.findRequiredView(source, R.id.mine_ll_enterprise_certification, "field 'mineLlEnterpriseCertification' and method 'onViewClicked'");
    target.mineLlEnterpriseCertification = finder.castView(view, R.id.mine_ll_enterprise_certification, "field 'mineLlEnterpriseCertification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_ll_my_circle, "field 'mineLlMyCircle' and method 'onViewClicked'");
    target.mineLlMyCircle = finder.castView(view, R.id.mine_ll_my_circle, "field 'mineLlMyCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_ll_my_collect, "field 'mineLlMyCollect' and method 'onViewClicked'");
    target.mineLlMyCollect = finder.castView(view, R.id.mine_ll_my_collect, "field 'mineLlMyCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_tv_msg_num, "field 'mineTvMsgNum'");
    target.mineTvMsgNum = finder.castView(view, R.id.mine_tv_msg_num, "field 'mineTvMsgNum'");
    view = finder.findRequiredView(source, R.id.mine_ll_message, "field 'mineLlMessage' and method 'onViewClicked'");
    target.mineLlMessage = finder.castView(view, R.id.mine_ll_message, "field 'mineLlMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_ll_complaint_feedback, "field 'mineLlComplaintFeedback' and method 'onViewClicked'");
    target.mineLlComplaintFeedback = finder.castView(view, R.id.mine_ll_complaint_feedback, "field 'mineLlComplaintFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_ll_opinion_feedback, "field 'mineLlOpinionFeedback' and method 'onViewClicked'");
    target.mineLlOpinionFeedback = finder.castView(view, R.id.mine_ll_opinion_feedback, "field 'mineLlOpinionFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_ll_share, "field 'mineLlShare' and method 'onViewClicked'");
    target.mineLlShare = finder.castView(view, R.id.mine_ll_share, "field 'mineLlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_ll_setting, "field 'mineLlSetting' and method 'onViewClicked'");
    target.mineLlSetting = finder.castView(view, R.id.mine_ll_setting, "field 'mineLlSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // rl and ll are containers bound without listeners; the fragment hands ll to its status bar
    // helper.
    view = finder.findRequiredView(source, R.id.mine_rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.mine_rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.mine_ll, "field 'll'");
    target.ll = finder.castView(view, R.id.mine_ll, "field 'll'");
  }

  /**
   * unbind only clears references, and the click listeners stay on the views. The fragment checks
   * these null fields to skip updates from responses that arrive late.
   */
  @Override
  public void unbind(T target) {
    target.mineTvContactKefu = null;
    target.mineCivHead = null;
    target.mineTvBaseInfo = null;
    target.mineTvName = null;
    target.mineTvCompany = null;
    target.mineTvJifen = null;
    target.mineTvQiandao = null;
    target.mineTvDemandNum = null;
    target.mineLlDemand = null;
    target.mineTvSupplyNum = null;
    target.mineLlSupply = null;
    target.mineLlElse = null;
    target.mineTvElseNum = null;
    target.mineTvPostNum = null;
    target.mineLlPost = null;
    target.mineTvCertificationStatus = null;
    target.mineLlEnterpriseCertification = null;
    target.mineLlMyCircle = null;
    target.mineLlMyCollect = null;
    target.mineTvMsgNum = null;
    target.mineLlMessage = null;
    target.mineLlComplaintFeedback = null;
    target.mineLlOpinionFeedback = null;
    target.mineLlShare = null;
    target.mineLlSetting = null;
    target.rl = null;
    target.ll = null;
  }
}
