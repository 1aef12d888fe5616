/*
 * Plays a single video in an ExoMedia VideoView. onCreate reads the source string from the
 * "youtube" argument, and onViewCreated finds the player and wires it. Playback starts on its own
 * once the player reports that it is prepared. Each tap switches between muted and volume 0.6, and
 * onDestroyView stops and releases the player.
 */
package ru.bralalor.newsapplication.ui.video;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import ru.bralalor.newsapplication.R;

public class VideoDetailFragment extends Fragment {

    String videoId;

    private VideoView mVideoView;
    /**
     * Tracks the tap toggle; false matches the initial volume of 0.6 set in bindVideo.
     */
    private boolean mute = false;


    public VideoDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments; if the key is absent, videoId stays null
        // and bindVideo returns without doing anything.
        if (getArguments().containsKey("youtube")) {
            videoId = getArguments().getString("youtube");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_my, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mVideoView = getView().findViewById(R.id.ivVideo);
        bindVideo();
    }

    private void bindVideo() {
        if (videoId == null || mVideoView == null) {
            return;
        }

        // Нажатие на видео включает и отключает звук
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mute){
                    mVideoView.setVolume(0);
                } else{
                    mVideoView.setVolume(0.6f);
                }
                mute = !mute;
            }
        });

        mVideoView.setVolume(0.6f);
        // The prepared listener is registered before setVideoURI, which starts preparation, so the
        // callback that calls start cannot be missed.
        mVideoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                mVideoView.start();
            }
        });

        // The argument string is parsed as a URI and handed to the player unchanged.
        mVideoView.setVideoURI(Uri.parse(videoId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // If mVideoView was never found, the resulting NullPointerException is caught here
            // along with any player exception.
            mVideoView.stopPlayback();
            mVideoView.release();
        }catch (Exception ex){ }
    }
}
