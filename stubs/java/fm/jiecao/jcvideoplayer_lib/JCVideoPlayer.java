// Stand-in for JieCao's JCVideoPlayer (a player is not rebuilt; playback hands on to the platform's
// VideoView): a frame with a thumbnail (thumbImageView, id jc_thumb), a title (id jc_title) and a
// start button (id jc_start). Start plays the URL given to setUp and hides the thumbnail; a tap on
// the playing video pauses it, start resumes it; the end of the video shows the thumbnail again.
// One video plays at a time. There is no fullscreen mode, so backPress() is false unless a player
// was set up as SCREEN_WINDOW_FULLSCREEN and is playing (it is then stopped).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.belvoro.sutianxia.R;

public class JCVideoPlayer extends FrameLayout {

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    private static JCVideoPlayer current;

    public ImageView thumbImageView;
    private final TextView titleTextView;
    private final TextView startButton;
    private VideoView videoView;
    private String url;
    private int screen;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setId(R.id.jc_thumb);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleTextView = new TextView(context);
        titleTextView.setId(R.id.jc_title);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        titleTextView.setPadding(pad, pad, pad, pad);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new TextView(context);
        startButton.setId(R.id.jc_start);
        startButton.setText("播放");
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    videoView.start();
                    startButton.setVisibility(GONE);
                } else {
                    startVideo();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    startButton.setVisibility(VISIBLE);
                }
            }
        });
    }

    /** Stores the URL and shows objects[0], if given, as the title. */
    public boolean setUp(String url, int screen, Object... objects) {
        if (current == this) {
            releaseAllVideos();
        }
        this.url = url;
        this.screen = screen;
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        return true;
    }

    private void startVideo() {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getContext(), "No url", Toast.LENGTH_SHORT).show();
            return;
        }
        releaseAllVideos();
        current = this;
        videoView = new VideoView(getContext());
        addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(getContext(), "视频播放失败", Toast.LENGTH_SHORT).show();
                release();
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        thumbImageView.setVisibility(GONE);
        startButton.setVisibility(GONE);
    }

    private void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        if (current == this) {
            current = null;
        }
    }

    public static boolean backPress() {
        if (current != null && current.screen == SCREEN_WINDOW_FULLSCREEN) {
            current.release();
            return true;
        }
        return false;
    }

    /** Stops the video that is playing, if any. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
        }
    }
}
