/*
 * Splash view contract: Mosby's content/loading/error view for Categories, plus navigation, hiding
 * the loader and error dialogs that take text or a resource.
 */
package ru.bralalor.newsapplication.ui.splash;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import ru.bralalor.newsapplication.repository.model.Categories;

public interface ISplashView extends MvpLceView<Categories> {
    void goNextScreen();

    void hideLoader();

    void showInternetConnectionError();

    void showError(String errorMessage);

    void showError(int errorMesRes);
}
