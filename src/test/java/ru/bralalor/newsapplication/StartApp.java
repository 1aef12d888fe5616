/*
 * Starts the app from its launcher activity under Robolectric against the stub server and prints
 * what the news screen shows. The launcher is found through the package manager and run until it
 * starts its next activity, which is then built from that same intent. Once the news list has
 * rows, the tab titles and the visible texts of each row are printed.
 */
package ru.bralalor.newsapplication;

import static org.robolectric.Shadows.shadowOf;
import static ru.bralalor.newsapplication.StubServer.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's start, run by the README's start command (not a test of the suite): the manifest's
 * launcher against the server stand-in, through to the news list, printing what the screen shows.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class StartApp extends ServerTest {

    @Test
    public void run() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        System.out.println("Launcher: " + launcher.activityInfo.name);
        // setup() takes the activity through create, start, resume and visible, as on a real
        // launch.
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Opens: " + next.getComponent().getClassName());
        Activity news = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        RecyclerView list = news.findViewById(R.id.newsList);
        // Waits for laid-out rows, not just items: getChildCount counts only rows on screen, which
        // are the ones printed below.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);

        TabLayout tabs = news.findViewById(R.id.tabLayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab shows a custom view whose itemTab label holds the title; titles are joined
            // with " | ".
            titles.append(i == 0 ? "" : " | ").append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.itemTab)).getText());
        }
        System.out.println("Tabs: " + titles);
        System.out.println("Rows of the first tab (" + list.getAdapter().getItemCount() + " loaded, the first ones on screen):");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + texts(list.getChildAt(i)));
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // Only the TextView's own visibility is checked; each text gets two trailing spaces,
            // so title "A" and date "B" give "A  B  ".
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "  " : "";
        }
        StringBuilder out = new StringBuilder();
        // Depth-first, children in order; views that are neither TextViews nor groups add nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
