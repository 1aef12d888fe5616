/*
 * Drives the news list and the video list under a wide landscape qualifier, where each list shares
 * the screen with a detail pane, and checks that choosing a row swaps what the pane shows. Each
 * test builds its activity through Robolectric. Because content arrives after setup, each test
 * waits with StubServer.waitFor before it reads or clicks anything. The text helper lets those
 * waits poll before views exist. detail() finds the news detail fragment in a child fragment
 * manager of one of the activity's fragments, not in the activity's own manager.
 */
package ru.bralalor.newsapplication.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.bralalor.newsapplication.StubServer.waitFor;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.ServerTest;
import ru.bralalor.newsapplication.repository.model.Videos;
import ru.bralalor.newsapplication.ui.newsDetails.NewsDetailsFragment;
import ru.bralalor.newsapplication.ui.newsList.NewsListActivity;
import ru.bralalor.newsapplication.ui.video.VideoDetailFragment;
import ru.bralalor.newsapplication.ui.video.VideoListActivity;
import ru.bralalor.newsapplication.ui.video.YoutubeDetailFragment;

/**
 * On a wide screen the details open beside the lists.
 */
@Config(qualifiers = "sw600dp-w960dp-h600dp-land")
public class WideScreenTest extends ServerTest {

    @Test
    public void theNewsListShowsTheChosenPublicationBesideIt() throws Exception {
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        // The container alone is not enough to wait on; it must also hold a child before its text
        // can be read.
        waitFor(() -> activity.findViewById(R.id.item_news_container) != null
                && ((android.view.ViewGroup) activity.findViewById(R.id.item_news_container)).getChildCount() > 0);
        View container = activity.findViewById(R.id.item_news_container);
        waitFor(() -> "Новость дня №1".equals(text(container, R.id.subHeaderText)));
        // The player must stay hidden while publication 1 is shown.
        assertEquals(View.GONE, container.findViewById(R.id.ytPlayer).getVisibility());

        RecyclerView list = activity.findViewById(R.id.newsList);
        waitFor(() -> list.getChildCount() > 2);
        list.getChildAt(2).performClick();
        // Clicking the row at index 2 replaces the pane's content with publication number 3.
        waitFor(() -> "Новость дня №3".equals(text(activity.findViewById(R.id.item_news_container), R.id.subHeaderText)));
        waitFor(() -> list.getChildCount() > 2);
        // The chosen row takes the divider colour and the others stay white, which is how the
        // selection is marked.
        assertEquals(activity.getColor(R.color.divider), ((ColorDrawable) list.getChildAt(2).getBackground()).getColor());
        assertEquals(activity.getColor(R.color.white), ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        assertTrue(detail(list) instanceof NewsDetailsFragment);

        // After the row at index 3 is chosen, the pane's player must become visible and hold a
        // child whose text carries the clip id.
        list.getChildAt(3).performClick();
        waitFor(() -> {
            ViewGroup player = activity.findViewById(R.id.item_news_container).findViewById(R.id.ytPlayer);
            return player.getVisibility() == View.VISIBLE && player.getChildCount() > 0
                    && "YouTube M7lc1UVf-VE".equals(((TextView) player.getChildAt(0)).getText().toString());
        });
    }

    @Test
    public void theVideoListPlaysTheChosenVideoBesideIt() throws Exception {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Here the detail fragment sits in the activity's own manager, unlike the news pane that
        // detail() searches for.
        waitFor(() -> fm.findFragmentById(R.id.item_youtube_container) != null);
        assertTrue(fm.findFragmentById(R.id.item_youtube_container) instanceof YoutubeDetailFragment);
        View container = activity.findViewById(R.id.item_youtube_container);
        waitFor(() -> container.findViewById(R.id.youtubeLayout) != null
                && ((android.view.ViewGroup) container.findViewById(R.id.youtubeLayout)).getChildCount() > 0);
        assertEquals("▶ YouTube yt000AbCdEf", ((TextView) ((android.view.ViewGroup) container.findViewById(R.id.youtubeLayout)).getChildAt(0)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.videoList);
        waitFor(() -> list.getChildCount() > 1);
        // The second row's play button switches the pane to a VideoDetailFragment.
        list.getChildAt(1).findViewById(R.id.playImage).performClick();
        waitFor(() -> fm.findFragmentById(R.id.item_youtube_container) instanceof VideoDetailFragment);
    }

    @Test
    public void anEmptyFirstPageOfVideosPlaysNothing() throws Exception {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.videoList);
        // The first page fills the adapter with ten items.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // a refresh whose page comes back empty
        activity.onRefresh();
        // The presenter's success callback is called directly with an empty page. The adapter must
        // drop to zero rows rather than keep the old ones, and the final wait expects ten items to
        // come back afterwards.
        activity.getPresenter().onSuccess(new Gson().fromJson("{\"items\":[],\"count\":0}", Videos.class));
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    /**
     * Walks every fragment of the activity and returns the first one whose child manager holds a
     * fragment in the news container. It returns null if none does.
     */
    private static Fragment detail(RecyclerView list) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) list.getContext()).getSupportFragmentManager().getFragments()) {
            Fragment child = f.getChildFragmentManager().findFragmentById(R.id.item_news_container);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * Returns null instead of throwing when the root or the view is missing, so waitFor conditions
     * can run before the layout is ready.
     */
    private static String text(View root, int id) {
        TextView view = root == null ? null : root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
