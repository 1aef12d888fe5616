/*
 * Thin static wrappers that take a service from RetrofitForMyApp and fill in fixed arguments, such
 * as the Accept header and page size. Each then enqueues the call, so results arrive
 * asynchronously through the caller's Callback. Every method throws IllegalStateException if the
 * matching init in RetrofitForMyApp has not run first.
 */
package ru.bralalor.newsapplication.repository.server;

import retrofit2.Callback;

import ru.bralalor.newsapplication.repository.model.Archive;
import ru.bralalor.newsapplication.repository.model.Categories;
import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.repository.model.Publications;
import ru.bralalor.newsapplication.repository.model.Result;
import ru.bralalor.newsapplication.repository.model.Videos;
import ru.bralalor.newsapplication.repository.model.YouTubeVideo;

public class ServerMethods {
    public static void getCategories(Callback<Result<Categories>> callback) {
        RetrofitForMyApp.getRetrofitService()
                .getCategories(getDefaultAccept())
                .enqueue(callback);
    }

    /**
     * Page size is fixed at 20 news items; only the category and page number vary.
     */
    public static void getPublications(int categoryId, int page,
                                       Callback<Result<Publications>> callback) {
        RetrofitForMyApp.getRetrofitService()
                .getPublicationsInCategory(getDefaultAccept(),
                        categoryId, page, 20) //limit: количество новостей
                .enqueue(callback);
    }

    /**
     * Parameters arrive as (type, limit, offset) but the API takes (type, offset, limit), so they
     * are reordered here. For example, limit 10 with offset 20 is sent as offset=20&limit=10, and
     * swapping them would request the wrong slice.
     */
    public static void getArchive(int type, int limit, int offset,
                                      Callback<Result<Archive>> callback) {
        RetrofitForMyApp.getRetrofitService()
                .getArchive(type, offset, limit)
                .enqueue(callback);
    }

    /**
     * Video pages are fixed at 10 items.
     */
    public static void getVideos(int page, Callback<Result<Videos>> callback) {
        RetrofitForMyApp.getRetrofitService()
                .getVideos(getDefaultAccept(), page, 10)
                .enqueue(callback);
    }

    public static void getPublicationDetails(long id, Callback<Result<Publication>> callback) {
        RetrofitForMyApp.getRetrofitService()
                .getPublicationDetails(getDefaultAccept(), id)
                .enqueue(callback);
    }

    /**
     * Uses the YouTube service, so initForYouTube must have run; part, key and id are passed
     * through unchanged.
     */
    public static void getVideoYouTube(String part, String key, String id, Callback<YouTubeVideo> callback) {
        RetrofitForMyApp.getRetrofitYouTubeService()
                .getVideoDetail(part, key, id)
                .enqueue(callback);
    }


    /**
     * JSON media type sent as the Accept header by the news calls above.
     */
    public static String getDefaultAccept() {
        return "application/json";
    }
}
