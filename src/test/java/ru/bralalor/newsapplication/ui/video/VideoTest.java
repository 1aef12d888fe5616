/*
 * Tests the video list, how the play button routes each video, and the two player screens.
 * openList() builds VideoListActivity and waits for bound, laid-out rows in videoList. Play starts
 * YouTubeMyActivity for a row with a YouTube id and VideoMyActivity for a file URL, and both pass
 * the value in the "youtube" extra. The stream player test fires ShadowVideoView's prepared
 * listener by hand with a new MediaPlayer and reads its volume through that player's shadow.
 */
package ru.bralalor.newsapplication.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.bralalor.newsapplication.StubServer.waitFor;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.ServerTest;
import ru.bralalor.newsapplication.StubServer;

/**
 * The video list and its players, against the server stand-in.
 */
public class VideoTest extends ServerTest {

    static VideoListActivity openList() throws Exception {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.videoList);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return activity;
    }

    @Test
    public void pagesOfVideosLoadAndRefresh() throws Exception {
        VideoListActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.videoList);
        // A video page holds 10 items, and the first row shows the title and the summary text.
        assertEquals(10, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Видеосюжет №1", ((TextView) first.findViewById(R.id.newsSubHeaderText)).getText().toString());
        assertEquals("О чём сюжет №1.", ((TextView) first.findViewById(R.id.newsAnonceText)).getText().toString());

        // After this helper the list holds 12 items, the count that the refresh checks depend on.
        StubServer.failedPageLoadIsRetried(list, 10, 12);
        StubServer.setMode("maintenance");
        ShadowToast.reset();
        // A refresh in maintenance mode shows the error_1 toast and keeps the 12 items on screen.
        activity.onRefresh();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_1), ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getItemCount());

        StubServer.setMode("ok");
        activity.onRefresh();
        // In "ok" mode a refresh resets the list to the first page of 10. Scrolling to row 9 loads
        // the next page up to 12, and the refresh indicator must then be off.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(false, ((SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout)).isRefreshing());
    }

    @Test
    public void playOpensTheStreamOrTheYouTubePlayer() throws Exception {
        VideoListActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.videoList);
        // The first video carries a YouTube id, so play opens YouTubeMyActivity with that id in
        // the "youtube" extra.
        list.getChildAt(0).findViewById(R.id.playImage).performClick();
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubeMyActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("yt000AbCdEf", youtube.getStringExtra("youtube"));

        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The second row is scrolled into view first, since findViewHolderForAdapterPosition
        // returns null for a row that is not laid out. That video is a file URL, so
        // VideoMyActivity receives the URL in the same extra.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.playImage).performClick();
        Intent stream = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoMyActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals("https://newsportal.example/files/clip1.mp4", stream.getStringExtra("youtube"));

        // The YouTube player is built from the very intent the list started. Its youtubeLayout's
        // first child shows a play sign followed by the id.
        YouTubeMyActivity player = Robolectric.buildActivity(YouTubeMyActivity.class, youtube).setup().get();
        TextView shown = (TextView) ((android.view.ViewGroup) player.findViewById(R.id.youtubeLayout)).getChildAt(0);
        assertEquals("▶ YouTube yt000AbCdEf", shown.getText().toString());
    }

    @Test
    public void theStreamPlayerStartsWhenPreparedAndATapMutes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMyActivity.class)
                .putExtra("youtube", "https://newsportal.example/files/clip1.mp4");
        VideoMyActivity activity = Robolectric.buildActivity(VideoMyActivity.class, intent).setup().get();
        VideoView video = activity.findViewById(R.id.ivVideo);
        ShadowVideoView shadow = shadowOf(video);
        // The URL from the extra is the URI set on the video view.
        assertEquals("https://newsportal.example/files/clip1.mp4", shadow.getVideoURIString());
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Calling the prepared listener directly must start playback at volume 0.6. Each tap on
        // the video then toggles the volume between 0 and 0.6.
        shadow.getOnPreparedListener().onPrepared(mediaPlayer);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals(0.6f, shadowOf(mediaPlayer).getLeftVolume(), 0.001);
        video.performClick();
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0.001);
        video.performClick();
        assertEquals(0.6f, shadowOf(mediaPlayer).getLeftVolume(), 0.001);
    }

    @Test
    public void aLoadErrorIsShown() throws Exception {
        StubServer.setMode("maintenance");
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_1), ShadowToast.getTextOfLatestToast());
        // After the failed first load the loading view is not left visible.
        assertTrue(activity.findViewById(R.id.loadingView).getVisibility() != View.VISIBLE);
    }
}
