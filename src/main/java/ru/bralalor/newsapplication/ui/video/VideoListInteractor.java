/*
 * Forwards a page request and its callback listener straight to Repository.getVideos, adding no
 * logic.
 */
package ru.bralalor.newsapplication.ui.video;

import ru.bralalor.newsapplication.repository.Repository;

public class VideoListInteractor implements IVideoListInteractor {
    @Override
    public void getVideos(int page, IVideoListInteractor.onVideosGetListener listener) {
        Repository.getVideos(page, listener);
    }
}
