/*
 * Looks up each settings-screen view in the source by resource id, stores it in the matching
 * package-visible field of the activity, and gives seven of those views a debouncing click
 * listener that forwards to the activity's one onViewClicked handler. The TextViews for password,
 * QQ, WeChat, cache and version are only stored; their row layouts receive the clicks. The
 * about-us row and the logout TextView are clickable too. unbind clears all twelve fields that
 * bind set, so the activity stops referencing its views.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

/**
 * Generic over T extends SettingActivity, so a subclass of the activity is bound through the same
 * code.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that includes the description string when the id is
   * absent from the layout, so a layout missing any of these ids breaks binding at once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached right after its own lookup,
    // before the variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.setting_tv_pwd, "field 'settingTvPwd'");
    target.settingTvPwd = finder.castView(view, R.id.setting_tv_pwd, "field 'settingTvPwd'");
    // The description names both the field and the method because this view is stored and also
    // gets the click handler.
    view = finder.findRequiredView(source, R.id.setting_ll_pwd, "field 'settingLlPwd' and method 'onViewClicked'");
    target.settingLlPwd = finder.castView(view, R.id.setting_ll_pwd, "field 'settingLlPwd'");
    // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before the
    // previous one has finished dispatching, which keeps a fast double tap from running
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through unchanged; onViewClicked tells the rows apart by its
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_tv_QQ, "field 'settingTvQQ'");
    target.settingTvQQ = finder.castView(view, R.id.setting_tv_QQ, "field 'settingTvQQ'");
    view = finder.findRequiredView(source, R.id.setting_ll_QQ, "field 'settingLlQQ' and method 'onViewClicked'");
    target.settingLlQQ = finder.castView(view, R.id.setting_ll_QQ, "field 'settingLlQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_tv_weixin, "field 'settingTvWeixin'");
    target.settingTvWeixin = finder.castView(view, R.id.setting_tv_weixin, "field 'settingTvWeixin'");
    view = finder.findRequiredView(source, R.id.setting_ll_weixin, "field 'settingLlWeixin' and method 'onViewClicked'");
    target.settingLlWeixin = finder.castView(view, R.id.setting_ll_weixin, "field 'settingLlWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_tv_huancun, "field 'settingTvHuancun'");
    target.settingTvHuancun = finder.castView(view, R.id.setting_tv_huancun, "field 'settingTvHuancun'");
    view = finder.findRequiredView(source, R.id.setting_ll_huancun, "field 'settingLlHuancun' and method 'onViewClicked'");
    target.settingLlHuancun = finder.castView(view, R.id.setting_ll_huancun, "field 'settingLlHuancun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_tv_version, "field 'settingTvVersion'");
    target.settingTvVersion = finder.castView(view, R.id.setting_tv_version, "field 'settingTvVersion'");
    view = finder.findRequiredView(source, R.id.setting_ll_version, "field 'settingLlVersion' and method 'onViewClicked'");
    target.settingLlVersion = finder.castView(view, R.id.setting_ll_version, "field 'settingLlVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The about-us row has no paired TextView; only the row is bound.
    view = finder.findRequiredView(source, R.id.setting_ll_aboutus, "field 'settingLlAboutus' and method 'onViewClicked'");
    target.settingLlAboutus = finder.castView(view, R.id.setting_ll_aboutus, "field 'settingLlAboutus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // For logout the TextView itself is the click target rather than a surrounding row.
    view = finder.findRequiredView(source, R.id.setting_tv_logout, "field 'settingTvLogout' and method 'onViewClicked'");
    target.settingTvLogout = finder.castView(view, R.id.setting_tv_logout, "field 'settingTvLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the activity's references are cleared; the listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.settingTvPwd = null;
    target.settingLlPwd = null;
    target.settingTvQQ = null;
    target.settingLlQQ = null;
    target.settingTvWeixin = null;
    target.settingLlWeixin = null;
    target.settingTvHuancun = null;
    target.settingLlHuancun = null;
    target.settingTvVersion = null;
    target.settingLlVersion = null;
    target.settingLlAboutus = null;
    target.settingTvLogout = null;
  }
}
