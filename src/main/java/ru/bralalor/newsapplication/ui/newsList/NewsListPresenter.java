/*
 * Presenter for the news list: getCategories asks the interactor, and this presenter itself
 * receives the result as the listener, passing it on to the view.
 */
package ru.bralalor.newsapplication.ui.newsList;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import ru.bralalor.newsapplication.repository.model.Categories;

public class NewsListPresenter extends MvpBasePresenter<INewsListView> implements  INewsListPresenter, INewsListInteractor.onCategoriesGetListener {
    INewsListInteractor interactor =new NewsListInteractor();

    NewsListPresenter(){};
    @Override
    public void onSuccess(Categories categories) {
        // Results are dropped if the view has detached while the request was running; on success
        // the tabs are built before the content is shown.
        if (isViewAttached()) {
            getView().setData(categories);
            getView().showContent();
        }
    }

    @Override
    public void onError(String textError) {
        if (isViewAttached()) {
            getView().showError(textError);
        }
    }

    @Override
    public  void onError(int error) {
        if (isViewAttached()){
            getView().showError(error);
        }
    }

    @Override
    public void getCategories() {
        // With no attached view the request is not started at all.
        if (isViewAttached()) {
            interactor.getNewsCategories(this);
        }

    }
}
