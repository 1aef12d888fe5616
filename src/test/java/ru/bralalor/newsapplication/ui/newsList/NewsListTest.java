/*
 * Exercises the main news list and the side menu shared by several screens. openList() builds
 * NewsListActivity and waits until the newsList RecyclerView has rows bound and laid out. list()
 * and fragment() find the list and the NewsListFragment that owns it, so tests can call onRefresh
 * directly instead of swiping. Paging and late-reply checks are handed to StubServer helpers,
 * while StubServer.setMode switches between "ok" and "maintenance" to reach the error paths. Menu
 * tests build each screen anew and read the launched intent from the Robolectric shadow.
 */
package ru.bralalor.newsapplication.ui.newsList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.bralalor.newsapplication.StubServer.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.ServerTest;
import ru.bralalor.newsapplication.StubServer;
import ru.bralalor.newsapplication.customViews.CustomSwipeToRefresh;
import ru.bralalor.newsapplication.data.AuthManager;
import ru.bralalor.newsapplication.repository.model.AuthResult;
import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.repository.model.User;
import ru.bralalor.newsapplication.repository.server.RetrofitForMyApp;
import ru.bralalor.newsapplication.ui.archive.ArchiveActivity;
import ru.bralalor.newsapplication.ui.auth.AuthActivity;
import ru.bralalor.newsapplication.ui.favourites.FavouritesActivity;
import ru.bralalor.newsapplication.ui.newsList.fragment.NewsListFragment;
import ru.bralalor.newsapplication.ui.newsDetails.NewsDetailsActivity;
import ru.bralalor.newsapplication.ui.video.VideoListActivity;

/**
 * The news list and the side menu, against the server stand-in.
 */
public class NewsListTest extends ServerTest {

    /**
     * list(activity) is checked for null first, since the list lives inside a fragment's layout.
     * The wait also requires laid-out children, so callers can use getChildAt(0) at once.
     */
    private static NewsListActivity openList() throws Exception {
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        waitFor(() -> list(activity) != null && list(activity).getAdapter().getItemCount() > 0 && list(activity).getChildCount() > 0);
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.newsList);
    }

    @Test
    public void showsATabPerCategoryAndTheFirstPageUnderTheHeaderCard() throws Exception {
        NewsListActivity activity = openList();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Three categories give three tabs, and each tab's custom view holds the category name in
        // itemTab.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Спорт", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.itemTab)).getText().toString());
        RecyclerView list = list(activity);
        // The first page holds 20 items. Position 0 is the header card with its topNews views, and
        // position 1 is an ordinary row with newsSubHeaderText.
        assertEquals(20, list.getAdapter().getItemCount());
        View header = list.getChildAt(0);
        assertEquals("Новость дня №1", ((TextView) header.findViewById(R.id.topNewsSubHeaderText)).getText().toString());
        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertNotNull(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.newsSubHeaderText));
    }

    @Test
    public void scrollingLoadsTheNextPageAndPullToRefreshReloads() throws Exception {
        NewsListActivity activity = openList();
        RecyclerView list = list(activity);
        // After this helper the list holds 26 items, which the following assertions rely on.
        StubServer.failedPageLoadIsRetried(list, 20, 26);

        StubServer.setMode("maintenance");
        ShadowToast.reset();
        // A refresh in maintenance mode shows error_1 as a toast and keeps the 26 items already
        // shown rather than clearing them.
        pullToRefresh(activity, list);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_1), ShadowToast.getTextOfLatestToast());
        assertEquals(26, list.getAdapter().getItemCount());

        StubServer.setMode("ok");
        // The swipe layout is the list's direct parent, which is why the cast applies.
        CustomSwipeToRefresh refresh = (CustomSwipeToRefresh) list.getParent();
        // Back in "ok" mode, a refresh replaces the list with the first page of 20. Scrolling to
        // row 19 loads the next page up to 26, and the refresh indicator must be off afterwards.
        pullToRefresh(activity, list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        assertEquals(false, refresh.isRefreshing());
    }

    private static void pullToRefresh(NewsListActivity activity, RecyclerView list) {
        fragment(activity, list).onRefresh();
    }

    /**
     * Matches fragments by comparing their newsList view with the given list by identity. It
     * returns null when no attached fragment holds that list, and pullToRefresh would then throw.
     */
    private static NewsListFragment fragment(NewsListActivity activity, RecyclerView list) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().findViewById(R.id.newsList) == list) {
                return (NewsListFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void aReplyThatComesWhileTheViewIsAwayLetsLaterLoadsRun() throws Exception {
        NewsListActivity activity = openList();
        NewsListFragment fragment = fragment(activity, list(activity));
        // The helper receives the fragment and its onRefresh as the load to trigger. A further
        // refresh in maintenance mode must still reach the error toast, which shows that later
        // loads still run after a reply that arrived while the view was away.
        StubServer.replyWhileAway(fragment, fragment::onRefresh);

        StubServer.setMode("maintenance");
        fragment.onRefresh();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowOpensTheDetailsAndGazetaOpensTheArchive() throws Exception {
        NewsListActivity activity = openList();
        // Tapping row 0, the header card, opens NewsDetailsActivity with publication 101 as a
        // Serializable extra. btnGazeta lies outside the list's own container, so it is found
        // three parent levels up.
        list(activity).getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", ((Publication) details.getSerializableExtra("publication")).getId());

        ((View) list(activity).getParent().getParent().getParent()).findViewById(R.id.btnGazeta).performClick();
        assertEquals(ArchiveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoadErrorIsShown() throws Exception {
        // Setting maintenance before the activity is built makes the very first load fail, and
        // that failure appears as an error_1 toast.
        StubServer.setMode("maintenance");
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSideMenuOpensEachScreen() throws Exception {
        // Each navigation uses a newly built activity, so the intent that check() reads comes only
        // from that one menu action.
        check(Robolectric.buildActivity(NewsListActivity.class).setup().get(), R.id.nav_favourites, FavouritesActivity.class);
        check(Robolectric.buildActivity(NewsListActivity.class).setup().get(), R.id.nav_video, VideoListActivity.class);
        check(Robolectric.buildActivity(VideoListActivity.class).setup().get(), R.id.nav_news, NewsListActivity.class);
        check(Robolectric.buildActivity(VideoListActivity.class).setup().get(), R.id.nav_archive, ArchiveActivity.class);
        check(Robolectric.buildActivity(ArchiveActivity.class).setup().get(), R.id.nav_video, VideoListActivity.class);
        check(Robolectric.buildActivity(ArchiveActivity.class).setup().get(), R.id.nav_favourites, FavouritesActivity.class);
    }

    /**
     * performIdentifierAction runs the menu item as if it were tapped, and the shadow then returns
     * the intent that the item started.
     */
    private static void check(Activity from, int item, Class<?> to) {
        ((NavigationView) from.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        assertEquals(to.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMenuHeaderLogsInAndOut() throws Exception {
        logInAndOutFromTheMenu(Robolectric.buildActivity(NewsListActivity.class).setup().get());
        logInAndOutFromTheMenu(Robolectric.buildActivity(ArchiveActivity.class).setup().get());
    }

    /**
     * Checks first that the user is logged out: btnAuth shows, profilePane is hidden, and the
     * button starts AuthActivity with "reg" set to "login". A login is simulated by storing a user
     * and delivering RESULT_OK for that intent, after which the header shows the profile with the
     * stored name. btnLogout then clears the stored user and restores btnAuth.
     */
    private static void logInAndOutFromTheMenu(Activity activity) {
        NavigationView nav = activity.findViewById(R.id.navigationView);
        assertEquals(View.VISIBLE, nav.findViewById(R.id.btnAuth).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.profilePane).getVisibility());
        nav.findViewById(R.id.btnAuth).performClick();
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("login", auth.getStringExtra("reg"));

        // The User is built from JSON with Gson because the test only needs its token, name and
        // avatar set.
        AuthManager.store(activity, new Gson().fromJson("{\"token\":\"t\",\"name\":\"Анна\",\"avatar\":\"a.png\"}", User.class));
        shadowOf(activity).receiveResult(auth, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, nav.findViewById(R.id.profilePane).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.btnAuth).getVisibility());
        assertEquals("Анна", ((TextView) nav.findViewById(R.id.tvName)).getText().toString());

        nav.findViewById(R.id.btnLogout).performClick();
        assertEquals(null, AuthManager.getCurrentUser(activity));
        assertEquals(View.VISIBLE, nav.findViewById(R.id.btnAuth).getVisibility());
    }

    @Test
    public void theNewsListRefreshesTheStoredUser() throws Exception {
        // The stored user has an outdated name but a token from a real login. Building the list
        // must fetch the current profile and overwrite the stored name with "Читатель" while
        // keeping the same token.
        AuthResult<User> login = RetrofitForMyApp.getRetrofitService().login("reader@example.org", "secret1").execute().body();
        String token = login.getResult().getToken();
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        AuthManager.store(context, new Gson().fromJson("{\"token\":\"" + token + "\",\"name\":\"старое имя\"}", User.class));
        Robolectric.buildActivity(NewsListActivity.class).setup();
        waitFor(() -> "Читатель".equals(AuthManager.getCurrentUser(context).getName()));
        assertEquals(token, AuthManager.getCurrentUser(context).getToken());
    }
}
