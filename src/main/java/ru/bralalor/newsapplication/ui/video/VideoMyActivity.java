/*
 * Full-screen activity that plays a direct video stream with ExoMedia's VideoView. onCreate reads
 * the URL from the "youtube" extra, inflates the layout and then calls bindVideo. bindVideo sets
 * the volume, a tap-to-mute toggle and a prepared listener that starts playback once the source
 * set last is ready. onDestroy stops and releases the player.
 */
package ru.bralalor.newsapplication.ui.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import ru.bralalor.newsapplication.R;

public class VideoMyActivity extends Activity {

    private VideoView mVideoView;
    String videoId;
    private boolean mute = false;
    private boolean stopped = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws, so the window
        // setup comes before inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getIntent().getExtras() != null) {
            videoId = getIntent().getStringExtra("youtube");
        }

        setContentView(R.layout.fragment_video_my);
        mVideoView = findViewById(R.id.ivVideo);
        bindVideo();
    }

    private void bindVideo() {

        // With no URL extra or no ivVideo view, nothing is set up and the screen stays empty.
        if (videoId != null && mVideoView != null) {
            // Tapping the video toggles mute
            mVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mute) {
                        mVideoView.setVolume(0f);
                    } else {
                        // Unmuting restores 0.6, the level set at start, not full volume.
                        mVideoView.setVolume(0.6f);
                    }
                    mute = !mute;
                }
            });
            //set the volume
            mVideoView.setVolume(0.6f);
            mVideoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {

                    mVideoView.start();

                }
            });
            // The source is set after the listeners, so the prepared callback is already in place
            // when preparation finishes.
            mVideoView.setVideoURI(Uri.parse(videoId));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mVideoView.stopPlayback();
            mVideoView.release();
        } catch (Exception e) {
        }
    }
}
