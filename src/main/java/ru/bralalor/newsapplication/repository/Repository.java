/*
 * Each public method checks connectivity first, then starts the matching ServerMethods call with
 * an anonymous ResultCallback whose onSuccess forwards the payload to the listener's typed
 * onSuccess. Errors never reach that typed method: isOffline and ResultCallback report them
 * through IGeneralListener.onError, so for each request a caller gets either onSuccess or onError.
 */
package ru.bralalor.newsapplication.repository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.repository.model.Archive;
import ru.bralalor.newsapplication.repository.model.BaseObj;
import ru.bralalor.newsapplication.repository.model.Categories;
import ru.bralalor.newsapplication.repository.model.Publications;
import ru.bralalor.newsapplication.repository.model.Result;
import ru.bralalor.newsapplication.repository.model.Videos;
import ru.bralalor.newsapplication.repository.server.ErrorWorker;
import ru.bralalor.newsapplication.repository.server.ServerMethods;
import ru.bralalor.newsapplication.ui.IGeneralListener;
import ru.bralalor.newsapplication.ui.archive.IArchiveInteractor;
import ru.bralalor.newsapplication.ui.newsList.fragment.INewsInteractor;
import ru.bralalor.newsapplication.ui.splash.ISplashIneractor;
import ru.bralalor.newsapplication.ui.video.IVideoListInteractor;
import ru.bralalor.newsapplication.utils.OnlineChecker;

/**
 * Loads the screens' data from the server. Without a network the listener gets
 * R.string.http_no_internet; a reply whose code is not ErrorWorker.Success gets the mapped server
 * message; a failed call or a reply without a payload gets a string resource.
 */
public class Repository {

    public static void getCategories(ISplashIneractor.onCategoriesGetListener listener) {
        if (isOffline(listener)) return;
        ServerMethods.getCategories(new ResultCallback<Categories>(listener) {
            @Override
            protected void onSuccess(Categories categories) {
                listener.onSuccess(categories);
            }
        });
    }

    /**
     * catId and page are passed to ServerMethods.getPublications unchanged.
     */
    public static void getPublicationsInCategory(int catId, int page, INewsInteractor.onPublicationsGetListener listener) {
        if (isOffline(listener)) return;
        ServerMethods.getPublications(catId, page, new ResultCallback<Publications>(listener) {
            @Override
            protected void onSuccess(Publications publications) {
                listener.onSuccess(publications);
            }
        });
    }

    public static void getVideos(int page, IVideoListInteractor.onVideosGetListener listener) {
        if (isOffline(listener)) return;
        ServerMethods.getVideos(page, new ResultCallback<Videos>(listener) {
            @Override
            protected void onSuccess(Videos videos) {
                listener.onSuccess(videos);
            }
        });
    }

    /**
     * type, limit and offset are passed to ServerMethods.getArchive unchanged.
     */
    public static void getArchive(int type, int limit, int offset, IArchiveInteractor.onArchiveGetListener listener) {
        if (isOffline(listener)) return;
        ServerMethods.getArchive(type, limit, offset, new ResultCallback<Archive>(listener) {
            @Override
            protected void onSuccess(Archive archive) {
                listener.onSuccess(archive);
            }
        });
    }

    /**
     * Returns true after reporting the error, so callers return at once; in that case the listener
     * gets onError synchronously, on the calling thread.
     */
    private static boolean isOffline(IGeneralListener listener) {
        if (!OnlineChecker.isOnline()) {
            listener.onError(R.string.http_no_internet);
            return true;
        }
        return false;
    }

    /**
     * Hands a payload whose code is ErrorWorker.Success to onSuccess, and every other outcome to
     * the listener's onError.
     */
    public abstract static class ResultCallback<T extends BaseObj> implements Callback<Result<T>> {
        /**
         * Receives every error, while successes go through the subclass's onSuccess instead.
         */
        private final IGeneralListener listener;

        public ResultCallback(IGeneralListener listener) {
            this.listener = listener;
        }

        protected abstract void onSuccess(T payload);

        @Override
        public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
            // An HTTP error reply has a null body in Retrofit, so it falls into the same branch as
            // a missing result, and both show R.string.http_error.
            T payload = response.body() == null ? null : response.body().getResult();
            if (payload == null) {
                listener.onError(R.string.http_error);
            } else if (payload.getCode() != ErrorWorker.Success) {
                listener.onError(ErrorWorker.getErrorMessage(payload.getMessage(), payload.getCode()));
            } else {
                onSuccess(payload);
            }
        }

        @Override
        public void onFailure(Call<Result<T>> call, Throwable t) {
            // Network errors and exceptions thrown while converting the reply both arrive here.
            listener.onError(R.string.http_failure);
        }
    }
}
