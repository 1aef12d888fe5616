// Stand-in for the YouTube Android player API (a renderer, not rebuilt): a platform fragment holding the stand-in player.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** initialize reports success with the player once the fragment's view exists. */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private StandInPlayer player;
    private YouTubePlayer.OnInitializedListener pending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        player = new StandInPlayer(inflater.getContext());
        return player;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StandInPlayer.report(this, player, pending);
        pending = null;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (player != null) {
            StandInPlayer.report(this, player, listener);
        } else {
            pending = listener;
        }
    }
}
