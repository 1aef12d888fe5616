/*
 * Presenter that asks VideoListInteractor for pages of videos and passes them on to the attached
 * view, receiving them as the interactor's own listener. Every entry point checks isViewAttached
 * first, so no request starts and no result is delivered while no view is attached.
 */
package ru.bralalor.newsapplication.ui.video;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import ru.bralalor.newsapplication.repository.model.Videos;

public class VideoListPresenter extends MvpBasePresenter<IVideoListView> implements IVideoListPresenter, IVideoListInteractor.onVideosGetListener {

    private IVideoListInteractor interactor = new VideoListInteractor();

    public VideoListPresenter() {
    }

    @Override
    public void loadVideos(boolean pullToRefresh, int page) {
        if (isViewAttached()) {
            // Only loads that are not pull-to-refresh show the loader; both kinds request the page
            // the same way.
            if (!pullToRefresh) {
                getView().showLoader();
            }
            interactor.getVideos(page, this);
        }
    }

    @Override
    public void refreshList() {
        if (isViewAttached()) {
            // Refresh always asks for page 0 and shows no loader.
            interactor.getVideos(0, this);
        }
    }

    @Override
    public void onSuccess(Videos searchResults) {
        if (isViewAttached()) {
            getView().setData(searchResults);
            getView().showContent();
        }
    }

    @Override
    public void onError(String ex) {
        if (isViewAttached()) {
            // Both error paths hide the loader before showing the message text or the string
            // resource.
            getView().hideLoader();
            getView().showError(ex);
        }
    }

    @Override
    public void onError(int resource) {
        if (isViewAttached()) {
            getView().hideLoader();
            getView().showError(resource);
        }
    }

}
