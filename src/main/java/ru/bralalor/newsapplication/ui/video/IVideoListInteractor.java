/*
 * Contract for fetching one page of videos; the result or an error is delivered to the listener.
 */
package ru.bralalor.newsapplication.ui.video;

import ru.bralalor.newsapplication.repository.model.Videos;
import ru.bralalor.newsapplication.ui.IGeneralListener;

public interface IVideoListInteractor {
    void getVideos(int page, onVideosGetListener listener);

    interface onVideosGetListener extends IGeneralListener {
        void onSuccess(Videos videos);
    }
}
