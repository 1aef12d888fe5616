// Stand-in for the YouTube Android player API (a renderer, not rebuilt): a support fragment holding the stand-in player.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** initialize reports success with the player once the fragment's view exists. */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private final StandInPlayer.Slot slot = new StandInPlayer.Slot();

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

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
