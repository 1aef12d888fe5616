/*
 * Checks favourites from both ends. The star in NewsDetailsActivity's toolbar writes to and
 * deletes from DbFavouritesMethod, and FavouritesActivity lists those rows, opens them and removes
 * them when they are swiped. details() fetches a publication through RetrofitForMyApp, opens the
 * details screen with it and waits for its title. star() reads which mipmap the star icon was
 * created from, so the saved state is judged by the icon. swipe() fetches ItemTouchHelper's
 * private callback through reflection and calls onSwiped on it directly instead of simulating a
 * gesture.
 */
package ru.bralalor.newsapplication.ui.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.bralalor.newsapplication.StubServer.waitFor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.ServerTest;
import ru.bralalor.newsapplication.repository.dataBase.DbFavouritesMethod;
import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.repository.server.RetrofitForMyApp;
import ru.bralalor.newsapplication.ui.newsDetails.NewsDetailsActivity;

/**
 * The star of the details screen and the favourites screen.
 */
public class FavouritesTest extends ServerTest {

    private static NewsDetailsActivity details(long id) throws Exception {
        Publication publication = RetrofitForMyApp.getRetrofitService().getPublicationDetails("application/json", id).execute().body().getResult();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("publication", publication);
        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.subHeaderText);
        waitFor(() -> title.getText().length() > 0);
        return activity;
    }

    private static int star(NewsDetailsActivity activity) {
        // The star is the second menu item; its drawable's source resource id tells the empty icon
        // from the full one.
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().getItem(1);
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    /**
     * Only the id is set, and isFavouritePublication is asked with that alone.
     */
    private static Publication publication(String id) {
        Publication p = new Publication();
        p.setId(id);
        return p;
    }

    @Test
    public void theStarSavesAndRemovesThePublication() throws Exception {
        NewsDetailsActivity activity = details(103);
        assertEquals(R.mipmap.ic_favourite, star(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_favourite));
        assertEquals(activity.getString(R.string.added_to_fav_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.ic_favourite_full, star(activity));
        Publication saved = DbFavouritesMethod.getFavouritesList().get(0);
        assertEquals("Новость дня №3", saved.getTitle());
        // Publication 103 is stored together with its five structured parts.
        assertEquals(5, saved.getStructuredPublications().size());

        // A new details screen for the same id starts with the full star, so the state is read
        // back from the database rather than held by the first activity.
        assertEquals(R.mipmap.ic_favourite_full, star(details(103)));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_favourite));
        assertEquals(activity.getString(R.string.removed_from_fav_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.ic_favourite, star(activity));
        assertFalse(DbFavouritesMethod.isFavouritePublication(publication("103")));
    }

    @Test
    public void theScreenListsUpdatesAndRemovesFavourites() throws Exception {
        details(103).onOptionsItemSelected(new RoboMenuItem(R.id.menu_favourite));
        FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.newsList);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, favourites.findViewById(R.id.lblEmpty).getVisibility());

        details(102).onOptionsItemSelected(new RoboMenuItem(R.id.menu_favourite));
        // The favourites list that is already open picks up the later save and grows from one row
        // to two.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Новость дня №2", ((TextView) list.getChildAt(1).findViewById(R.id.newsSubHeaderText)).getText().toString());

        list.getChildAt(1).performClick();
        Intent open = shadowOf(favourites).getNextStartedActivity();
        assertEquals("102", ((Publication) open.getSerializableExtra("publication")).getId());
        // Publication 102 opens with its full text in contentText, while 103 builds five views in
        // the scroll layout from its parts.
        NewsDetailsActivity plain = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
        waitFor(() -> ((TextView) plain.findViewById(R.id.contentText)).getText().toString().startsWith("Полный текст новости 102"));
        list.getChildAt(0).performClick();
        NewsDetailsActivity structured = Robolectric.buildActivity(NewsDetailsActivity.class, shadowOf(favourites).getNextStartedActivity()).setup().get();
        assertEquals(5, ((ViewGroup) structured.findViewById(R.id.ll_in_scroll_view)).getChildCount());

        details(101).onOptionsItemSelected(new RoboMenuItem(R.id.menu_favourite));
        waitFor(() -> list.getChildCount() == 3);
        // A swipe first marks the row, hiding its sub-header and turning its background to the
        // primary colour. The row leaves the adapter only after that.
        swipe(list, 0);
        waitFor(() -> list.getChildAt(0).findViewById(R.id.newsSubHeaderText).getVisibility() == View.GONE);
        assertEquals(favourites.getColor(R.color.colorPrimary), ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(DbFavouritesMethod.isFavouritePublication(publication("103")));
        assertEquals(View.GONE, favourites.findViewById(R.id.lblEmpty).getVisibility());
        // After 103 is removed, 101 has moved from index 2 to index 1, and clicking it opens
        // publication 101.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("101", ((Publication) shadowOf(favourites).getNextStartedActivity().getSerializableExtra("publication")).getId());

        swipe(list, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        swipe(list, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(DbFavouritesMethod.getFavouritesList().isEmpty());
        // With the last row gone, the empty label is shown.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.lblEmpty).getVisibility());
    }

    /**
     * A portrait screen 600dp wide uses the row layout where the preview sits beside the image and
     * is cut to whole lines.
     */
    @Test
    @Config(qualifiers = "w600dp-h900dp-port-xhdpi")
    public void onAWidePortraitScreenTheRowsPreviewWhatFitsBesideTheImage() throws Exception {
        for (long id : new long[]{101, 102}) {
            DbFavouritesMethod.saveToFavourite(RetrofitForMyApp.getRetrofitService().getPublicationDetails("application/json", id).execute().body().getResult());
        }
        FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.newsList);
        // maxLines starts at Integer.MAX_VALUE and is set only once the row can be measured. The
        // wait therefore needs both rows and a changed limit.
        waitFor(() -> list.getChildCount() == 2 && preview(list.getChildAt(0)).getMaxLines() != Integer.MAX_VALUE);
        View row = list.getChildAt(0);
        TextView preview = preview(row);
        // The preview gets news_preview_size minus the header, the sub-header and two 8dp gaps.
        // Its lines times its line height must fit inside that space.
        int used = row.findViewById(R.id.newsHeaderText).getHeight() + row.findViewById(R.id.newsSubHeaderText).getHeight()
                + 2 * favourites.getResources().getDimensionPixelSize(R.dimen.gap_8dp);
        assertTrue(preview.getMaxLines() > 0);
        assertTrue(used + preview.getMaxLines() * preview.getLineHeight() <= favourites.getResources().getDimensionPixelSize(R.dimen.news_preview_size));

        swipe(list, 0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && preview(list.findViewHolderForAdapterPosition(0).itemView).getVisibility() != View.VISIBLE);
        // the marked row's holder taken for another row
        RecyclerView.ViewHolder marked = list.findViewHolderForAdapterPosition(0);
        // Binding the marked holder to another position must make the preview visible again, so a
        // reused holder does not keep the marked look.
        list.getAdapter().bindViewHolder(marked, 1);
        assertEquals(View.VISIBLE, preview(marked.itemView).getVisibility());
    }

    private static TextView preview(View row) {
        return row.findViewById(R.id.newsSubPreviewText);
    }

    /** Hands a swipe of the row to the list's ItemTouchHelper callback. */
    private static void swipe(RecyclerView list, int position) throws Exception {
        // The list's first item decoration is the ItemTouchHelper.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // mCallback is private in ItemTouchHelper, so reflection fetches it in order to call
        // onSwiped with a left swipe.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
    }
}
