/*
 * Plays one video whose address and thumbnail come from the "url" and "thumb" intent extras. Back
 * presses go to the player first, and pausing the screen releases playback.
 */
package com.belvoro.sutianxia.ui.add.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvoro.sutianxia.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class MyVideoPlayerActivity extends AppCompatActivity {

    @Bind(R.id.player_list_video)
    JCVideoPlayerStandard player;
    /**
     * These defaults are overwritten in onCreate by the intent extras.
     */
    private String url= "http://gslb.miaopai.com/stream/ed5HCfnhovu3tyIQAiv60Q__.mp4";
    private String thumb = "http://a4.att.hudong.com/05/71/01300000057455120185716259013.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video_player);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        thumb = getIntent().getStringExtra("thumb");

        // The thumbnail is loaded into the player's image view only when setUp reports success.
        if (player.setUp(url,JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, ""    )) {
            Glide.with(this).load(thumb).into(player.thumbImageView);
        }
    }
    @Override
    public void onBackPressed() {
        // When backPress returns true the player has handled the press itself, and the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releases the players when the screen pauses, so playback does not continue after the
        // screen is left.
        JCVideoPlayer.releaseAllVideos();
    }
}
