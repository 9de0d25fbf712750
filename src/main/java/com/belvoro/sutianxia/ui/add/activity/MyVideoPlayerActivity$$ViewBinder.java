/*
 * Looks up the list-style video player view by its resource id, casts it into the activity's
 * player field, and clears that field on unbind.
 */
package com.belvoro.sutianxia.ui.add.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;

public class MyVideoPlayerActivity$$ViewBinder<T extends MyVideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.player_list_video, "field 'player'");
        target.player = finder.castView(view, R.id.player_list_video, "field 'player'");
    }

    @Override
    public void unbind(T target) {
        target.player = null;
    }
}
