/*
 * Binds CommenWebviewActivity's single WebView field to the view with id commen_wv_wv, failing
 * during bind if the layout lacks it, and clears that field again on unbind.
 */
package com.belvoro.sutianxia.ui.base.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;

public class CommenWebviewActivity$$ViewBinder<T extends CommenWebviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.commenWvWv = finder.castView(finder.findRequiredView(source, R.id.commen_wv_wv, "field 'commenWvWv'"), R.id.commen_wv_wv, "field 'commenWvWv'");
    }

    @Override
    public void unbind(T target) {
        target.commenWvWv = null;
    }
}
