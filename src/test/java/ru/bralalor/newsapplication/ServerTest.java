package ru.bralalor.newsapplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests of the app in Robolectric against the server stand-in, which is started before the app's
 * first start and set back to normal after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.ensureStarted();
    }

    @After
    public void serverBack() throws Exception {
        StubServer.setMode("ok");
    }
}
