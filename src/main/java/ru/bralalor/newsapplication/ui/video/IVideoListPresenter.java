/*
 * Actions the video list screen asks of its presenter: loading a given page, with or without a
 * visible loader, and refreshing.
 */
package ru.bralalor.newsapplication.ui.video;

public interface IVideoListPresenter {
    void loadVideos(boolean silent, int page);

    void refreshList();

}
