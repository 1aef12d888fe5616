/*
 * Fragment for the two-pane layout that embeds a YouTube player and plays the video named in its
 * "youtube" argument. onCreate reads the argument. onCreateView then inflates the tablet layout,
 * adds a YouTubePlayerSupportFragment to youtubeLayout as a child fragment and initializes it. The
 * success callback loads and plays videoId, and the failure callback shows and logs the error.
 */
package ru.bralalor.newsapplication.ui.video;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import ru.bralalor.newsapplication.R;

/**
 * A fragment that plays a YouTube video in the two-pane (tablet) layout.
 */
public class YoutubeDetailFragment extends Fragment {
    String videoId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments Bundle, as VideoListAdapter does through
        // setArguments; without one, getArguments() is null and this line throws.
        if (getArguments().containsKey("youtube")) {
            videoId = getArguments().getString("youtube");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_youtube_tablet, container, false);

        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // Using the child fragment manager ties the player to this fragment, so replacing this
        // fragment in the container also removes the player.
        getChildFragmentManager().beginTransaction().add(R.id.youtubeLayout, youTubePlayerFragment).commit();

        // initialize returns at once, and the outcome arrives later in one of the two callbacks
        // below.
        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY",new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess( YouTubePlayer.Provider provider,YouTubePlayer youTubePlayer, boolean wasRestored) {
                // Only a fresh player, not one that restored earlier state, loads and starts
                // videoId.
                if (!wasRestored) {
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    youTubePlayer.loadVideo(videoId);
                    youTubePlayer.play();
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // The result's string form is shown in a long toast and also logged at debug
                // level.
                String errorMessage = youTubeInitializationResult.toString();
                Toast.makeText(getActivity(),errorMessage,Toast.LENGTH_LONG).show();
                Log.d("errorMessage:", errorMessage);
            }
        });

        return rootView;
    }
}
