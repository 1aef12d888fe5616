/*
 * Calls each interactor directly and checks what reaches its listener from the stub server: counts
 * and page sizes, server error codes, unreadable replies and a missing network. Each call gets a
 * Recorder as its listener, and Recorder.await drives the main looper until one of its three
 * outcome fields is set. ServerTest resets the server's mode after each test, so a mode set here
 * does not carry over.
 */
package ru.bralalor.newsapplication.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.bralalor.newsapplication.StubServer.waitFor;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.ServerTest;
import ru.bralalor.newsapplication.StubServer;
import ru.bralalor.newsapplication.repository.model.Archive;
import ru.bralalor.newsapplication.repository.model.Categories;
import ru.bralalor.newsapplication.repository.model.Publications;
import ru.bralalor.newsapplication.repository.model.Videos;
import ru.bralalor.newsapplication.ui.archive.ArchiveInteractor;
import ru.bralalor.newsapplication.ui.archive.IArchiveInteractor;
import ru.bralalor.newsapplication.ui.newsList.fragment.INewsInteractor;
import ru.bralalor.newsapplication.ui.newsList.fragment.NewsInteractor;
import ru.bralalor.newsapplication.ui.splash.ISplashIneractor;
import ru.bralalor.newsapplication.ui.splash.SplashInteractor;
import ru.bralalor.newsapplication.ui.video.IVideoListInteractor;
import ru.bralalor.newsapplication.ui.video.VideoListInteractor;

/**
 * The interactors, through Repository, against the server stand-in.
 */
public class RepositoryTest extends ServerTest {

    @Test
    public void newsComeByCategoryAndPage() throws Exception {
        // Category 1 holds 26 items: page 1 carries 20, page 2 the remaining 6, and page 0 starts
        // with the same item as page 1.
        Publications first = news(1, 1).success(), zero = news(1, 0).success(), second = news(1, 2).success();
        assertEquals(26, first.getCount());
        assertEquals(20, first.getItems().size());
        assertEquals(first.getItems().get(0).getId(), zero.getItems().get(0).getId());
        assertEquals(6, second.getItems().size());
        // The last item of the last page still belongs to the requested category.
        assertEquals(1, second.getItems().get(5).getCategory().getId());
        // Category 2 holds 3 items in all.
        assertEquals(3, news(2, 1).success().getCount());
    }

    @Test
    public void videosArchiveAndCategoriesLoad() throws Exception {
        Recorder<Videos> videos = new Recorder<>();
        new VideoListInteractor().getVideos(2, videos);
        assertEquals(2, videos.await().success().getItems().size());

        Recorder<Archive> week = new Recorder<>(), today = new Recorder<>();
        new ArchiveInteractor().getArchive(1, 50, 0, week);
        new ArchiveInteractor().getArchive(0, 50, 0, today);
        // First argument 1 yields 5 items; 0 yields a count of 60, of which the reply carries 50.
        assertEquals(5, week.await().success().items.size());
        assertEquals(60, today.await().success().count);
        assertEquals(50, today.success().items.size());

        Recorder<Categories> categories = new Recorder<>();
        new SplashInteractor().getNewsCategories(categories);
        // The categories come back as 3 items.
        assertEquals(3, categories.await().success().getItems().size());
    }

    @Test
    public void serverErrorCodesReachTheListener() throws Exception {
        // code 404: the server's own text
        assertEquals("Категория не найдена", news(99, 1).error);
        // code 1: the app's message
        StubServer.setMode("maintenance");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_1), news(1, 1).error);
    }

    @Test
    public void failedCallReachesTheListener() throws Exception {
        StubServer.setMode("broken");
        Recorder<Publications> result = news(1, 1);
        // A reply that is not JSON arrives as the http_failure resource id through onError(int),
        // and no success is recorded.
        assertEquals(R.string.http_failure, (int) result.errorRes);
        assertNull(result.success);
    }

    @Test
    public void withoutNetworkNothingIsAsked() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the error is asserted without await, so the interactor reports
        // http_no_internet during the call itself, before any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder<Publications> result = new Recorder<>();
        new NewsInteractor().getPublications(1, 1, result);
        assertEquals(R.string.http_no_internet, (int) result.errorRes);
    }

    /**
     * Runs one news call and waits for its outcome; await throws AssertionError after ten seconds
     * without one.
     */
    private static Recorder<Publications> news(int category, int page) throws Exception {
        Recorder<Publications> result = new Recorder<>();
        new NewsInteractor().getPublications(category, page, result);
        return result.await();
    }

    /** Records what one call hands its listener. */
    static class Recorder<T> implements INewsInteractor.onPublicationsGetListener, IVideoListInteractor.onVideosGetListener,
            IArchiveInteractor.onArchiveGetListener, ISplashIneractor.onCategoriesGetListener {
        /**
         * One field per outcome; await stops as soon as any is set, so a test reads whichever the
         * call produced.
         */
        Object success;
        String error;
        /**
         * Integer rather than int so that "not set" is null, distinct from any resource id.
         */
        Integer errorRes;

        Recorder<T> await() throws Exception {
            waitFor(() -> success != null || error != null || errorRes != null);
            return this;
        }

        @SuppressWarnings("unchecked")
        T success() {
            return (T) success;
        }

        /**
         * The four onSuccess overloads come from the four listener interfaces and all store into
         * the same field.
         */
        @Override
        public void onSuccess(Publications publications) {
            success = publications;
        }

        @Override
        public void onSuccess(Videos videos) {
            success = videos;
        }

        @Override
        public void onSuccess(Archive archive) {
            success = archive;
        }

        @Override
        public void onSuccess(Categories categories) {
            success = categories;
        }

        @Override
        public void onError(String error) {
            this.error = error;
        }

        @Override
        public void onError(int code) {
            // Receives a string resource id, as the tests compare it with R.string values.
            errorRes = code;
        }
    }
}
