/*
 * One YouTube Data API call for video details: part selects the resource sections returned, key is
 * the API key, and id names the video.
 */
package ru.bralalor.newsapplication.repository.server;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.bralalor.newsapplication.repository.model.YouTubeVideo;

public interface YouTubeApi {
    // videos?part=snippet,contentDetails,statistics,status&id=0pjknzBz5-A&key=[YOUR_API_KEY]
    @GET("videos")
    retrofit2.Call<YouTubeVideo> getVideoDetail(@Query("part") String part,
                              @Query("key") String key,
                              @Query("id") String id);
}
