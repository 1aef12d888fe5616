// Stand-in for ExoMedia 4 (not served here; 5.0 has another API): a video view handing on to android.widget.VideoView.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends android.widget.VideoView {
    private MediaPlayer player;
    private float volume = 1f;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called back once the stream is prepared; the volume set before then is applied first. */
    public void setOnPreparedListener(final OnPreparedListener listener) {
        super.setOnPreparedListener(mediaPlayer -> {
            player = mediaPlayer;
            setVolume(volume);
            listener.onPrepared();
        });
    }

    /** 0 mutes, 1 is full volume. */
    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public void release() {
        player = null;
        suspend();
    }
}
