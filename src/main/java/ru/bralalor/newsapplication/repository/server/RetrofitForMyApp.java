/*
 * Keeps two Retrofit services in static fields, one for the news server and one for the YouTube
 * Data API. init and initForYouTube must run before the matching getter, which otherwise throws
 * IllegalStateException. Each init call builds a new instance and replaces the previous one.
 */
package ru.bralalor.newsapplication.repository.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitForMyApp {
    private RetrofitForMyApp(){}

    private static Retrofit mRetrofit;
    private static MoscowTodayApi service;

    private static Retrofit mRetrofitYouTube;
    private static YouTubeApi serviceYouTube;

    private static Gson mGson;
    private static Gson mGsonYouTube;

    public static void init() {
        mGson = new GsonBuilder()
                .create();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The interceptor is attached, but at NONE it writes nothing; raising the level logs
        // traffic of the news client only.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        mRetrofit= new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(new OkHttpClient.Builder().addInterceptor(logging).build())
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .build();

        service = mRetrofit.create(MoscowTodayApi.class);
    }

    public static MoscowTodayApi getRetrofitService() {
        if (service == null) {
            throw new IllegalStateException("mRetrofit not initialized");
        }
        return service;
    }

    public static void initForYouTube() {
        mGsonYouTube = new GsonBuilder()
                .create();

        // No custom OkHttpClient is given, so this client uses Retrofit's default and has no
        // logging interceptor.
        mRetrofitYouTube = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL_YOUTUBE)
                .addConverterFactory(GsonConverterFactory.create(mGsonYouTube))
                .build();

        serviceYouTube = mRetrofitYouTube.create(YouTubeApi.class);
    }

    /**
     * Package-private, so only classes in this package, such as ServerMethods, can reach the
     * YouTube service.
     */
    static YouTubeApi getRetrofitYouTubeService() {
        if (serviceYouTube == null) {
            throw new IllegalStateException("mRetrofitYouTube not initialized");
        }
        return serviceYouTube;
    }
}
