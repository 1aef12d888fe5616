/*
 * Drives the news-list screen on top of Mosby's presenter base. loadPublications and refreshList
 * ask the interactor for one page of a category's publications and pass this presenter as the
 * callback. The reply reaches the attached view through onSuccess or one of the two onError
 * methods. A shared loading flag lets only one request run at a time: it is set once a request is
 * handed to the interactor and cleared by every callback, so calls made while a reply is pending
 * are dropped.
 */
package ru.bralalor.newsapplication.ui.newsList.fragment;

import android.util.Log;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import ru.bralalor.newsapplication.repository.model.Category;
import ru.bralalor.newsapplication.repository.model.Publications;

/**
 * Контроллер фрагмента списка новостей.
 *
 */
public class NewsPresenter extends MvpBasePresenter<INewsView>
        implements INewsPresenter, INewsInteractor.onPublicationsGetListener {

    private boolean loading = false;
    private INewsInteractor interactor;
    /**
     * Конструктор контроллера {@link NewsPresenter}
     */
    public NewsPresenter() {
        this.interactor = new NewsInteractor();
    }

    @Override
    public void loadPublications(final boolean silent, Category category, final int page) {
        // Without an attached view, or while a request is pending, the call is ignored rather than
        // queued.
        if (isViewAttached() && !loading) {
            if (!silent) {
                getView().showLoader();
            }
            // Logs the category id and page number, for example "5page:2".
            Log.d("TAG_LOAD", String.valueOf(category.getId()) + "page:" + String.valueOf(page));
            this.interactor.getPublications(category.getId(), page, this);

            loading = true;
        }
    }

    @Override
    public void refreshList(Category category) {
        if (isViewAttached() && !loading) {
            // Always asks for page 0, and unlike loadPublications never calls showLoader.
            this.interactor.getPublications(category.getId(), 0, this);
            loading = true;
        }
    }

    @Override
    public void onSuccess(Publications publications) {
        if (isViewAttached()) {
            getView().setData(publications);
            getView().showContent();
        }
        // Cleared even with no view attached, so a reply that came during a rotation does not
        // block later loads.
        loading = false;
    }

    @Override
    public void onError(String errorMessage) {
        if(isViewAttached()) {
            getView().hideLoader();
            getView().showError(errorMessage);
        }
        // Cleared whether or not a view is attached, like onSuccess, so the next load is not
        // blocked.
        loading = false;
    }

    @Override
    public void onError(int errorMesRes) {
        if(isViewAttached()) {
            getView().hideLoader();
            getView().showError(errorMesRes);
        }
        loading = false;
    }
}
