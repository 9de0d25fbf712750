/*
 * Plays one video whose address and thumbnail come from the intent extras "video" and
 * "videophoto". The thumbnail is loaded with Glide and shown with a play button until that button
 * is tapped. The tap hides both and starts the VideoView. On completion only the play button
 * returns, not the thumbnail. onDestroy suspends the VideoView.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;

public class VideoPlayActivity extends MyBaseActivity {

    @Bind(R.id.videoview)
    VideoView videoview;
    @Bind(R.id.iv_thumb)
    ImageView ivThumb;
    @Bind(R.id.iv_bf)
    ImageView ivBf;

    private String video="";
    private String videoPhoto="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_videoplay);
        ButterKnife.bind(this);
        // The base activity's title bar is hidden so the video screen has no header.
        getRlTitle().setVisibility(View.GONE);

        video=getIntent().getStringExtra("video");
        videoPhoto=getIntent().getStringExtra("videophoto");

        // Setting the URI only prepares the source; playback waits for the play button.
        videoview.setVideoURI(Uri.parse(video));
        Glide.with(this).load(videoPhoto).into(ivThumb);
        ivBf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivThumb.setVisibility(View.GONE);
                ivBf.setVisibility(View.GONE);
                videoview.start();
            }
        });
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ivBf.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Suspending the VideoView when the activity is destroyed frees its media player.
        videoview.suspend();
    }
}
