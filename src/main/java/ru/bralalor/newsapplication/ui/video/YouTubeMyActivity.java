/*
 * Plays one YouTube video in a player fragment placed into the layout's youtubeLayout frame, with
 * the activity itself as the player's initialization listener.
 */
package ru.bralalor.newsapplication.ui.video;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import ru.bralalor.newsapplication.R;

/**
 * Full-screen player of the YouTube video whose id comes in the "youtube" extra.
 */
public class YouTubeMyActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {
    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_youtube_tablet);
        videoId = getIntent().getStringExtra("youtube");
        YouTubePlayerSupportFragment player = YouTubePlayerSupportFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.youtubeLayout, player).commit();
        player.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player brings back its own video and position, so the id is loaded and
        // started only on a fresh start.
        if (!wasRestored) {
            youTubePlayer.loadVideo(videoId);
            youTubePlayer.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Failure is shown only as a long toast; the activity stays open.
        Toast.makeText(this, "Ошибка youtube!", Toast.LENGTH_LONG).show();
    }
}
