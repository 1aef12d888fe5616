/*
 * Loading, content and error view for Publications, plus error display by text or resource id and
 * a separate loader toggle.
 */
package ru.bralalor.newsapplication.ui.newsList.fragment;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import ru.bralalor.newsapplication.repository.model.Publications;

public interface INewsView extends MvpLceView<Publications> {

    void showError(String res);
    void showError(int res);
    void hideLoader();
    void showLoader();

}
