/*
 * Wires the four controls of SelectPublishActivity. Each control is looked up by id and cast into
 * its field. Each also gets a debouncing click listener that passes the clicked view to
 * onViewClicked, which tells the controls apart by id. Unbind clears the four fields.
 */
package com.belvoro.sutianxia.ui.add.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.sutianxia.R;

public class SelectPublishActivity$$ViewBinder<T extends SelectPublishActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with an error naming the field and method if the layout lacks the id.
        view = finder.findRequiredView(source, R.id.select_publish_iv_close, "field 'selectPublishIvClose' and method 'onViewClicked'");
        target.selectPublishIvClose = finder.castView(view, R.id.select_publish_iv_close, "field 'selectPublishIvClose'");
        // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a fast
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as above for the "else" row; the view's id decides which branch of
        // onViewClicked runs.
        view = finder.findRequiredView(source, R.id.select_publish_ll_else, "field 'selectPublishLlElse' and method 'onViewClicked'");
        target.selectPublishLlElse = finder.castView(view, R.id.select_publish_ll_else, "field 'selectPublishLlElse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.select_publish_ll_supply, "field 'selectPublishLlSupply' and method 'onViewClicked'");
        target.selectPublishLlSupply = finder.castView(view, R.id.select_publish_ll_supply, "field 'selectPublishLlSupply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.select_publish_ll_demand, "field 'selectPublishLlDemand' and method 'onViewClicked'");
        target.selectPublishLlDemand = finder.castView(view, R.id.select_publish_ll_demand, "field 'selectPublishLlDemand'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.selectPublishIvClose = null;
        target.selectPublishLlElse = null;
        target.selectPublishLlSupply = null;
        target.selectPublishLlDemand = null;
    }
}
