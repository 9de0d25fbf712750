/*
 * Finds the video view, thumbnail and play button in the source by ID, casts each to its field's
 * type and assigns it on the activity. unbind sets the same three fields back to null.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;

public class VideoPlayActivity$$ViewBinder<T extends com.belvoro.sutianxia.ui.home.activity.VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoview, "field 'videoview'");
    target.videoview = finder.castView(view, R.id.videoview, "field 'videoview'");
    view = finder.findRequiredView(source, R.id.iv_thumb, "field 'ivThumb'");
    target.ivThumb = finder.castView(view, R.id.iv_thumb, "field 'ivThumb'");
    view = finder.findRequiredView(source, R.id.iv_bf, "field 'ivBf'");
    target.ivBf = finder.castView(view, R.id.iv_bf, "field 'ivBf'");
  }

  @Override
  public void unbind(T target) {
    // Each field bind filled is cleared, so the activity stops referencing its old views.
    target.videoview = null;
    target.ivThumb = null;
    target.ivBf = null;
  }
}
