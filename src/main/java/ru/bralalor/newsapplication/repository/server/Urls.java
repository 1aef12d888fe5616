/*
 * Base addresses for both Retrofit clients; Retrofit requires the trailing slash.
 */
package ru.bralalor.newsapplication.repository.server;

class Urls {
    static final String BASE_URL = "https://api.newsportal.example/";

    static final String BASE_URL_YOUTUBE = "https://www.googleapis.com/youtube/v3/";
}
