package ru.bralalor.newsapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
