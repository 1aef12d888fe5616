/*
 * Covers app start-up. It checks that the Application built from the manifest is the instance
 * MoscowTodayApplication.getInstance() returns, with a Retrofit service ready. It then covers the
 * splash screen's outcomes tested here: on success it starts NewsListActivity with the loaded
 * Categories as an extra; with no active network it shows a no_internet_message dialog whose
 * positive button finishes the splash; on a server error it shows error_1 and starts nothing.
 * latestDialog() and message() read the text of the AlertDialog being shown.
 */
package ru.bralalor.newsapplication.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.bralalor.newsapplication.StubServer.waitFor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.ServerTest;
import ru.bralalor.newsapplication.StubServer;
import ru.bralalor.newsapplication.app.MoscowTodayApplication;
import ru.bralalor.newsapplication.repository.model.Categories;
import ru.bralalor.newsapplication.repository.server.RetrofitForMyApp;
import ru.bralalor.newsapplication.ui.newsList.NewsListActivity;

public class SplashTest extends ServerTest {

    @Test
    public void appStartsFromItsManifest() {
        assertSame(RuntimeEnvironment.getApplication(), MoscowTodayApplication.getInstance());
        assertNotNull(RetrofitForMyApp.getRetrofitService());
    }

    @Test
    public void splashOpensNewsListWithTheCategories() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity only looks at the pending intent, so getNextStartedActivity
        // below can still take it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), next.getComponent().getClassName());
        Categories categories = (Categories) next.getSerializableExtra("categories");
        // Three categories come back, and the first is named "Главное".
        assertEquals(3, categories.getCount());
        assertEquals("Главное", categories.getItems().get(0).getName());
    }

    @Test
    public void withoutNetworkTheDialogClosesTheSplash() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. The dialog is therefore already
        // showing when setup() returns, and no wait is needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = latestDialog();
        assertEquals(splash.getString(R.string.no_internet_message), message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(splash::isFinishing);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aServerErrorShowsTheStartErrorWithItsMessage() throws Exception {
        StubServer.setMode("maintenance");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = latestDialog();
        assertEquals(splash.getString(R.string.error_1), message(dialog));
        // A null next activity shows the splash stayed on screen after the error instead of moving
        // on.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Asserts that the dialog is showing before the cast, so a dialog that was already dismissed
     * fails here.
     */
    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the standard AlertDialog view for the message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
