/*
 * Loads categories for the splash screen and passes the outcome to the view. On success, setData
 * and navigation run after a 1.5-second delay. On error, the loader is hidden and a dialog is
 * shown. Every view call is guarded by getView() != null, so nothing happens once the view is
 * detached.
 */
package ru.bralalor.newsapplication.ui.splash;

import android.os.Handler;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.repository.model.Categories;

public class SplashPresenter extends MvpBasePresenter<ISplashView>
        implements ISplashPresenter, ISplashIneractor.onCategoriesGetListener {

    private ISplashIneractor interactor;

    SplashPresenter() {
        this.interactor = new SplashInteractor();
    }

    @Override
    public void loadCategories() {
        if (getView() != null) {
            interactor.getNewsCategories(this);
        }
    }

    @Override
    public void onSuccess(Categories list) {
        // Задержка перед переходом на следующий экран
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().setData(list);
                    getView().goNextScreen();
                }
            }
        }, 1500);
    }

    @Override
    public void onError(String errorMessage) {
        if (getView() != null) {
            getView().hideLoader();
            getView().showError(errorMessage);
        }
    }

    @Override
    public void onError(int errorMesRes) {
        if (getView() != null) {
            getView().hideLoader();
            // The no-internet resource gets its own dialog; every other resource is shown as a
            // generic start error.
            if (errorMesRes == R.string.http_no_internet) {
                getView().showInternetConnectionError();
            } else{
                getView().showError(errorMesRes);
            }
        }
    }
}
