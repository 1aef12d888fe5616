/*
 * Drives the publication details screen end to end. Each test fetches a publication by id through
 * the app's Retrofit service, hands it to NewsDetailsActivity as the "publication" extra, and
 * checks what the screen shows. open() is the shared entry point and returns only once the title
 * view has text, so the assertions that follow see a filled screen. The comment tests reuse
 * open(); the posting test first stores a logged-in user with AuthManager, because the screen
 * reads that state when it is built. text() and findSeekBar() read views out of the activity or
 * out of a dialog's view tree.
 */
package ru.bralalor.newsapplication.ui.newsDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.bralalor.newsapplication.StubServer.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.ServerTest;
import ru.bralalor.newsapplication.data.AuthManager;
import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.repository.server.RetrofitForMyApp;
import ru.bralalor.newsapplication.ui.auth.AuthActivity;

/**
 * News details and comments, against the server stand-in.
 */
public class NewsDetailsTest extends ServerTest {

    /**
     * Runs getPublicationDetails synchronously with execute() and unwraps body().getResult(). An
     * unsuccessful response leaves body() null, so the test fails here with a NullPointerException
     * rather than at an assertion.
     */
    static Publication fromServer(long id) throws Exception {
        return RetrofitForMyApp.getRetrofitService().getPublicationDetails("application/json", id).execute().body().getResult();
    }

    /**
     * Builds the activity through the full create, start and resume cycle with setup(). It then
     * waits until subHeaderText is non-empty, which the tests use as the sign that the publication
     * has been rendered, so callers can assert right away.
     */
    static NewsDetailsActivity open(long id) throws Exception {
        // The intent carries the Publication object the server returned for this id, so the screen
        // starts from exactly that data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("publication", fromServer(id));
        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.subHeaderText);
        waitFor(() -> title.getText().length() > 0);
        return activity;
    }

    /**
     * Casts the found view to TextView. An id that is missing under root, or that names another
     * kind of view, throws instead of yielding text.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAPlainPublication() throws Exception {
        // Publication 102 has plain content. The full text goes into contentText, the header
        // player stays GONE, and the structured container ll_in_scroll_view gets no children.
        NewsDetailsActivity activity = open(102);
        assertEquals("Новость дня №2", text(activity.getWindow().getDecorView(), R.id.subHeaderText));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.headerText).contains("2025"));
        assertEquals("Фото: пресс-служба", text(activity.getWindow().getDecorView(), R.id.copyrightText));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.contentText).startsWith("Полный текст новости 102"));
        assertEquals(View.GONE, activity.findViewById(R.id.ytPlayer).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ll_in_scroll_view)).getChildCount());
    }

    @Test
    public void showsTheStructuredPartsInOrder() throws Exception {
        // Publication 103 comes with structured parts. contentText is hidden and the five parts
        // are laid out as separate views in server order: text, image, video frame, web view,
        // text.
        NewsDetailsActivity activity = open(103);
        ViewGroup parts = activity.findViewById(R.id.ll_in_scroll_view);
        assertEquals(View.GONE, activity.findViewById(R.id.contentText).getVisibility());
        assertEquals(5, parts.getChildCount());
        assertEquals("Первый абзац новости 103.", ((TextView) parts.getChildAt(0)).getText().toString().trim());
        assertTrue(parts.getChildAt(1) instanceof ImageView);
        assertTrue(parts.getChildAt(3) instanceof WebView);
        assertEquals("Заключение.", ((TextView) parts.getChildAt(4)).getText().toString().trim());
        // The video part's child is added after the frame itself, so the test waits for it before
        // reading its label, which holds the word YouTube and the video id.
        FrameLayout video = (FrameLayout) parts.getChildAt(2);
        waitFor(() -> video.getChildCount() > 0);
        assertEquals("YouTube dQw4w9WgXcQ", ((TextView) video.getChildAt(0)).getText().toString());
    }

    @Test
    public void anItemWithAYouTubeIdShowsTheHeaderPlayer() throws Exception {
        // Publication 104 carries a YouTube id, so the header ytPlayer becomes VISIBLE and its
        // youtubeFragment view shows that id.
        NewsDetailsActivity activity = open(104);
        FrameLayout player = activity.findViewById(R.id.ytPlayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("YouTube M7lc1UVf-VE", text(player, R.id.youtubeFragment));
    }

    @Test
    public void sharesTitleAndUrl() throws Exception {
        NewsDetailsActivity activity = open(102);
        // The provider is taken from the toolbar's share item. It is only checked for non-null at
        // the end, after the share intent has been read.
        ShareActionProvider provider = (ShareActionProvider) androidx.core.view.MenuItemCompat.getActionProvider(
                ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_item_share));
        // the provider keeps its intent in appcompat's (package-private) chooser model
        Class<?> model = Class.forName("androidx.appcompat.widget.ActivityChooserModel");
        // getMethod finds only public methods, and setAccessible lets them be invoked on a class
        // that is not public. get is called with a null receiver below, as a static method.
        java.lang.reflect.Method get = model.getMethod("get", android.content.Context.class, String.class), intent = model.getMethod("getIntent");
        get.setAccessible(true);
        intent.setAccessible(true);
        // get returns the model registered for the given history file name. Passing the provider's
        // default name yields the model on which the provider set its share intent.
        Intent share = (Intent) intent.invoke(get.invoke(null, activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        assertEquals("text/plain", share.getType());
        // The shared text is the title, a newline, and the publication's web link.
        assertEquals("Новость дня №2\nhttps://news-portal.example/news/102", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(provider != null);
    }

    @Test
    public void theTextSizeIsSavedAndRescalesTheTexts() throws Exception {
        // Publication 103 is used so that a structured text part can be checked alongside the
        // title.
        NewsDetailsActivity activity = open(103);
        TextView title = activity.findViewById(R.id.subHeaderText);
        TextView part = (TextView) ((ViewGroup) activity.findViewById(R.id.ll_in_scroll_view)).getChildAt(0);
        float titleSize = title.getTextSize(), partSize = part.getTextSize();

        // Each pass opens the size dialog from the menu, moves the seek bar to 4 and closes the
        // dialog. In this first pass the negative button is used, and it must leave every size
        // unchanged.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_size));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The seek bar is located by type anywhere in the dialog's view tree.
        findSeekBar(dialog.getWindow().getDecorView()).setProgress(4);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(titleSize, title.getTextSize(), 0.01);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_size));
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        findSeekBar(second.getWindow().getDecorView()).setProgress(4);
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !second.isShowing());
        // Progress 4 confirmed with the positive button scales both the title and the part text by
        // 1.6, so a 20px title becomes 32px. The 0.5px tolerance absorbs rounding of the scaled
        // pixel sizes.
        assertEquals(titleSize * 1.6f, title.getTextSize(), 0.5);
        assertEquals(partSize * 1.6f, part.getTextSize(), 0.5);

        // A freshly built activity for the same publication starts at the scaled size. This shows
        // the choice was saved, not merely held in the first activity.
        NewsDetailsActivity again = open(103);
        assertEquals(titleSize * 1.6f, ((TextView) again.findViewById(R.id.subHeaderText)).getTextSize(), 0.5);
    }

    @Test
    public void homeGoesBack() throws Exception {
        NewsDetailsActivity activity = open(102);
        // android.R.id.home is the toolbar's up button, and selecting it must finish the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    /**
     * Searches depth-first and returns the first SeekBar in child order, or null when the tree has
     * none.
     */
    private static SeekBar findSeekBar(View view) {
        if (view instanceof SeekBar) return (SeekBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = findSeekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // Comments

    private static RecyclerView comments(NewsDetailsActivity activity) {
        return activity.findViewById(R.id.rvComments);
    }

    @Test
    public void commentsLoadWithRepliesMarked() throws Exception {
        // Publication 101 has at least two comments, the second being a reply. The wait requires
        // both the adapter count and the laid-out children to reach two, so getChildAt(1) is safe
        // to call.
        NewsDetailsActivity activity = open(101);
        RecyclerView list = comments(activity);
        waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2);
        assertEquals("Хорошая новость!", text(list.getChildAt(0), R.id.lblText));
        assertEquals("Читатель", text(list.getChildAt(0), R.id.lblAuthor));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.lblReplyMark).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.lblReplyMark).getVisibility());
    }

    @Test
    public void loggedOutTheCommentPaneAsksToLogIn() throws Exception {
        // With no stored user the comment field is disabled and commentPane is the way in. Tapping
        // it opens a dialog whose btnVK starts AuthActivity with "reg" set to "vk" and also
        // dismisses the dialog.
        NewsDetailsActivity activity = open(102);
        assertFalse(activity.findViewById(R.id.etComment).isEnabled());
        activity.findViewById(R.id.commentPane).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.btnVK).performClick();
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("vk", auth.getStringExtra("reg"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loggedInACommentAndAReplyArePosted() throws Exception {
        // Logs in synchronously through the service and stores the result before open(), so the
        // activity finds a user as it is created. Commenting is then enabled and commentPane is
        // hidden.
        AuthManager.store(RuntimeEnvironment.getApplication(),
                RetrofitForMyApp.getRetrofitService().login("reader@example.org", "secret1").execute().body().getResult());
        NewsDetailsActivity activity = open(107);
        RecyclerView list = comments(activity);
        EditText field = activity.findViewById(R.id.etComment);
        assertTrue(field.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.commentPane).getVisibility());
        // before is the comment count after the first load. Later checks therefore count only the
        // rows this test adds, whatever publication 107 already holds.
        int before = waitForComments(list);

        // Sending with the field empty must add nothing. The wait that follows expects exactly one
        // new row after the second click.
        activity.findViewById(R.id.btnSend).performClick();
        field.setText("Первый комментарий");
        activity.findViewById(R.id.btnSend).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == before + 1 && list.getChildCount() == before + 1);
        // A successful post clears the input field.
        assertEquals("", field.getText().toString());
        View posted = list.getChildAt(before);
        assertEquals("Первый комментарий", text(posted, R.id.lblText));

        // Reply on the posted comment shows the lblReply bar with the author's name and prefills
        // the field with the name and a comma. The appended text is sent as a reply: its row shows
        // lblReplyMark and the reply bar hides again.
        posted.findViewById(R.id.btnReply).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lblReply).getVisibility());
        assertEquals("Читатель", text(activity.getWindow().getDecorView(), R.id.lblReplyName));
        assertEquals("Читатель, ", field.getText().toString());
        field.append("ответ");
        activity.findViewById(R.id.btnSend).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == before + 2 && list.getChildCount() == before + 2);
        assertEquals(View.VISIBLE, list.getChildAt(before + 1).findViewById(R.id.lblReplyMark).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lblReply).getVisibility());

        // Starting a reply and then clearing it with btnClearReply keeps the prefilled text in the
        // field. That text is then sent as an ordinary comment, so its row has no reply mark.
        posted.findViewById(R.id.btnReply).performClick();
        activity.findViewById(R.id.btnClearReply).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.lblReply).getVisibility());
        activity.findViewById(R.id.btnSend).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == before + 3 && list.getChildCount() == before + 3);
        assertEquals(View.GONE, list.getChildAt(before + 2).findViewById(R.id.lblReplyMark).getVisibility());
    }

    /**
     * Returns the comment count once the first load has been applied. An empty result and a
     * not-yet-loaded list look alike, so it waits for the adapter to be set. It then calls waitFor
     * twenty times with a condition that already holds, so the count is read only after those
     * extra passes.
     */
    private static int waitForComments(RecyclerView list) throws Exception {
        // the first load has come back when the adapter was handed a list (it may be empty)
        waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < 20; i++) {
            waitFor(() -> true);
        }
        return list.getAdapter().getItemCount();
    }
}
