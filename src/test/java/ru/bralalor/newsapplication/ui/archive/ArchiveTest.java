/*
 * Opens the archive screen, its subscription dialog and the PDF viewer through Robolectric, and
 * checks what each one shows when nothing is owned and after a purchase. The @Before hook clears
 * BillMe's static instance and callback list so each test starts with nothing owned. open() builds
 * the activity and waits until the first pager page holds a list with items and laid-out rows,
 * since the tests read the first row at once. The purchase test passes a Purchase to
 * BillMe.onPurchasesUpdated to switch the list to the owned state. The viewer test builds
 * PDFActivity with a Gazeta fetched through RetrofitForMyApp, pages through it, then opens a file
 * address that ends in an error toast.
 */
package ru.bralalor.newsapplication.ui.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.bralalor.newsapplication.StubServer.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.ServerTest;
import ru.bralalor.newsapplication.StubServer;
import ru.bralalor.newsapplication.app.BillMe;
import ru.bralalor.newsapplication.repository.model.Gazeta;
import ru.bralalor.newsapplication.repository.server.RetrofitForMyApp;

/**
 * The archive, its subscriptions and the PDF viewer. Billing answers unpaid here; only a
 * test's own purchase update gives a purchase.
 */
public class ArchiveTest extends ServerTest {

    /** Each test is a new start of the app, so BillMe starts with nothing owned. */
    @Before
    public void newBilling() throws Exception {
        // The private static field is set to null through reflection. Otherwise a purchase made in
        // one test would still be held by the next.
        Field instance = BillMe.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Callbacks registered by earlier activities are dropped so this test's purchase updates
        // do not reach them.
        BillMe.sCallback.clear();
    }

    private static RecyclerView list(ArchiveActivity activity) {
        ViewPager pager = activity.findViewById(R.id.newsPager);
        // Returns null until the pager has a child, so waitFor can keep polling.
        return pager.getChildAt(0) == null ? null : pager.getChildAt(0).findViewById(R.id.newsList);
    }

    private static ArchiveActivity open() throws Exception {
        ArchiveActivity activity = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        // Both items in the adapter and drawn rows are required, because the tests call
        // getChildAt(0) straight away.
        waitFor(() -> list(activity) != null && list(activity).getAdapter().getItemCount() > 0 && list(activity).getChildCount() > 0);
        return activity;
    }

    @Test
    public void tabsListTheIssuesOfEachKind() throws Exception {
        ArchiveActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("Подмосковье Сегодня", tabs.getTabAt(0).getText().toString());
        assertEquals("Подмосковье Неделя", tabs.getTabAt(1).getText().toString());
        RecyclerView list = list(activity);
        // The first tab's list holds 50 issues, the first of which is number 200.
        assertEquals(50, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("№200", ((TextView) first.findViewById(R.id.lblNumber)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.lblDate)).getText().toString().endsWith("2025"));
        // lblBuy stays invisible while nothing is owned; the purchase test expects it to become
        // visible.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.lblBuy).getVisibility());

        StubServer.failedPageLoadIsRetried(list, 50, 60);

        ViewPager pager = activity.findViewById(R.id.newsPager);
        pager.setCurrentItem(1);
        // Moving to the second tab must bring a second page whose list holds 5 issues.
        waitFor(() -> pager.getChildCount() > 1 && ((RecyclerView) pager.getChildAt(1).findViewById(R.id.newsList)).getAdapter().getItemCount() == 5);
    }

    @Test
    public void aReplyThatComesWhileTheViewIsAwayLetsLaterLoadsRun() throws Exception {
        ArchiveActivity activity = open();
        // The right fragment is found by matching its view's list with the one open() waited on.
        ArchiveListFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.newsList) == list(activity)) fragment = (ArchiveListFragment) f;
        }
        // replyWhileAway is given the fragment and its refresh. After that call the fragment must
        // still start new loads, which the maintenance refresh below checks.
        StubServer.replyWhileAway(fragment, fragment::onRefresh);

        // In maintenance mode the refresh has to end in the error_1 toast, which shows that this
        // later load still ran.
        StubServer.setMode("maintenance");
        fragment.onRefresh();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidIssuesOpenTheSubscriptionDialog() throws Exception {
        ArchiveActivity activity = open();
        // Three parents up from the list is the tab view that holds the subscription button.
        View tab = (View) list(activity).getParent().getParent().getParent();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.btnSubscribtion).getVisibility());
        list(activity).getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog.getWindow().getDecorView();
        assertEquals("Подмосковье Сегодня", ((TextView) v.findViewById(R.id.lblTitle)).getText().toString());
        // With no product details from billing, every price label shows the inactive text.
        for (int price : new int[]{R.id.lblWeekPrice, R.id.lblMonthPrice, R.id.lblHalfPrice, R.id.lblYearPrice}) {
            assertEquals("Неактивна", ((TextView) v.findViewById(price)).getText().toString());
        }
        // The monthly option starts selected; choosing the year moves the selection from the month
        // radio button to the year one.
        assertTrue(v.findViewById(R.id.btnMonthly).isSelected() && v.findViewById(R.id.rbMonth).isSelected());
        v.findViewById(R.id.btnYear).performClick();
        assertTrue(v.findViewById(R.id.rbYear).isSelected());
        assertFalse(v.findViewById(R.id.rbMonth).isSelected());
        // no subscription has details here, so buying only closes the dialog
        v.findViewById(R.id.btn).performClick();
        waitFor(() -> !dialog.isShowing());
        // The buy button starts no activity here.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        tab.findViewById(R.id.btnSubscribtion).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog second = ShadowDialog.getLatestDialog();
        // The second dialog opens with the year still selected, so the choice made in the first
        // dialog is kept.
        assertTrue(second.getWindow().getDecorView().findViewById(R.id.rbYear).isSelected());
        second.getWindow().getDecorView().findViewById(R.id.btnClose).performClick();
        waitFor(() -> !second.isShowing());
    }

    @Test
    public void aTestsOwnPurchaseOpensTheIssues() throws Exception {
        ArchiveActivity activity = open();
        RecyclerView list = list(activity);
        View tab = (View) list.getParent().getParent().getParent();
        // The JSON gives sub_monthly an acknowledged purchase whose state parses as purchased.
        Purchase purchase = new Purchase("{\"productId\":\"sub_monthly\",\"purchaseState\":1,\"acknowledged\":true,\"purchaseToken\":\"t\"}", "");
        BillMe.getInstance(activity).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        // Once BillMe has passed the purchase on, the first row's lblBuy becomes visible and the
        // subscription button is hidden.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.lblBuy).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.btnSubscribtion).getVisibility());

        list.getChildAt(0).performClick();
        // Clicking an owned issue starts PDFActivity with the Gazeta in the "gazeta" extra instead
        // of opening the dialog.
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(200, ((Gazeta) pdf.getSerializableExtra("gazeta")).number);
    }

    private static PDFActivity pdf(Gazeta gazeta) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class).putExtra("gazeta", gazeta);
        return Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
    }

    @Test
    public void theViewerDownloadsAndPagesTheIssue() throws Exception {
        // The Gazeta is fetched synchronously with execute, so the viewer gets the item the
        // service returns.
        Gazeta gazeta = RetrofitForMyApp.getRetrofitService().getArchive(1, 0, 1).execute().body().getResult().items.get(0);
        PDFActivity activity = pdf(gazeta);
        assertEquals("№48", ((TextView) activity.findViewById(R.id.lblNumber)).getText().toString());
        ViewGroup frame = activity.findViewById(R.id.pdfView);
        // The pdfView frame gains a second child, the pager, when loading is done, and by then the
        // progress bar is gone.
        waitFor(() -> frame.getChildCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        ViewPager pager = (ViewPager) frame.getChildAt(1);
        assertEquals(2, pager.getAdapter().getCount());
        // Back on page 0 leaves the pager at 0, forward moves it to 1, and back returns it to 0.
        activity.findViewById(R.id.btnBack).performClick();
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.btnForward).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.btnBack).performClick();
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());

        // The same Gazeta with a changed pdf field opens a new viewer, which must end in the
        // generic failure toast.
        gazeta.pdf = "https://newsportal.example/missing.pdf";
        pdf(gazeta);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Что-то пошло не так", ShadowToast.getTextOfLatestToast());
    }
}
