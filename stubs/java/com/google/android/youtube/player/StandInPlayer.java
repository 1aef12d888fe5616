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

    /** What both player fragments do: make the player view, and report success once it exists. */
    static class Slot {
        private StandInPlayer player;
        private OnInitializedListener pending;

        StandInPlayer create(Context context) {
            player = new StandInPlayer(context);
            return player;
        }

        void created(Provider provider) {
            if (pending != null) {
                pending.onInitializationSuccess(provider, player, false);
                pending = null;
            }
        }

        void initialize(Provider provider, OnInitializedListener listener) {
            pending = listener;
            if (player != null) {
                created(provider);
            }
        }
    }
}
