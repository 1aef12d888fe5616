// Stand-in for the YouTube Android player API (a renderer, not rebuilt): a player that only shows the id it was told to load.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The player view: a black panel with the loaded video's id, and "▶" once playing. */
class StandInPlayer extends TextView implements YouTubePlayer {
    private String videoId;

    StandInPlayer(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setMinHeight(200);
    }

    @Override
    public void loadVideo(String videoId) {
        this.videoId = videoId;
        setText("YouTube " + videoId);
    }

    @Override
    public void play() {
        setText("▶ YouTube " + videoId);
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    /** Reports success to a waiting listener once the player view exists. */
    static void report(Provider provider, StandInPlayer player, OnInitializedListener listener) {
        if (player != null && listener != null) {
            listener.onInitializationSuccess(provider, player, false);
        }
    }
}
