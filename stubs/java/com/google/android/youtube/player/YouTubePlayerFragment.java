// Stand-in for the YouTube Android player API (a renderer, not rebuilt): a platform fragment holding the stand-in player.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** initialize reports success with the player once the fragment's view exists. */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private final StandInPlayer.Slot slot = new StandInPlayer.Slot();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return slot.create(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        slot.created(this);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        slot.initialize(this, listener);
    }
}
