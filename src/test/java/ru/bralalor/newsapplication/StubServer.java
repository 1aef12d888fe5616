package ru.bralalor.newsapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import ru.bralalor.newsapplication.repository.server.RetrofitForMyApp;

/**
 * Starts the news portal's stand-in server (stubs/server) in its own process once per test run,
 * and waits on the main looper for the app's asynchronous replies.
 */
public final class StubServer {
    private static Process process;

    private StubServer() {
    }

    public static synchronized void ensureStarted() throws Exception {
        retrofitAsOnAndroid();
        if (process != null || listening()) {
            return;
        }
        String tls = System.getProperty("stub.tls");
        String gson = new String(Files.readAllBytes(Paths.get(tls, "gson.classpath"))).trim();
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", gson,
                System.getProperty("stub.dir") + "/NewsPortalServer.java", System.getProperty("stub.dir"), tls)
                .redirectErrorStream(true).redirectOutput(new File(tls, "server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long end = System.currentTimeMillis() + 60_000;
        while (!listening()) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("stub server did not start, see " + tls + "/server.log");
            }
            Thread.sleep(100);
        }
    }

    /**
     * Retrofit hands its callbacks to the main thread only on a Dalvik VM, which it tells by the
     * java.vm.name property; its platform is chosen once, before the app's start builds a client.
     */
    private static void retrofitAsOnAndroid() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** "ok", "maintenance" (every reply an error code 1) or "broken" (replies that are not JSON). */
    public static void setMode(String mode) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.newsportal.example/stub/mode?set=" + mode).openConnection();
        if (c.getResponseCode() != 200) {
            throw new IllegalStateException("mode not set");
        }
        c.disconnect();
    }

    /**
     * Waits, without running the main looper, until every call of the app's client has handed its
     * reply to it; at most ten seconds.
     */
    public static void waitForQueuedReplies() throws Exception {
        Field field = RetrofitForMyApp.class.getDeclaredField("mRetrofit");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) ((Retrofit) field.get(null)).callFactory();
        long end = System.currentTimeMillis() + 10_000;
        while (client.dispatcher().runningCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply came");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Starts a load whose reply comes while the fragment's view is away, as when a retained
     * fragment's view goes and comes back on a rotation.
     */
    @SuppressWarnings("unchecked")
    public static <V extends MvpView> void replyWhileAway(MvpFragment<V, ? extends MvpPresenter<V>> fragment, Runnable load) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        load.run();
        fragment.getPresenter().detachView(true);
        waitForQueuedReplies();
        shadowOf(Looper.getMainLooper()).idle();
        fragment.getPresenter().attachView((V) fragment);
    }

    /**
     * Scrolls to the end of the list of the given size while the server is down, which shows an
     * error and adds nothing, then again once it is back, which loads the page up to the new size.
     * Other loads in flight end first, so the error is the page's.
     */
    public static void failedPageLoadIsRetried(RecyclerView list, int size, int newSize) throws Exception {
        waitForQueuedReplies();
        shadowOf(Looper.getMainLooper()).idle();
        setMode("maintenance");
        list.scrollToPosition(size - 1);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(size, list.getAdapter().getItemCount());
        setMode("ok");
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.scrollToPosition(size - 1);
        waitFor(() -> list.getAdapter().getItemCount() == newSize);
    }

    /**
     * Runs the main looper, moving its clock on by 50 ms a turn, until the condition holds; at most
     * ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
