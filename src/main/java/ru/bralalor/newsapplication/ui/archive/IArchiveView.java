/*
 * Adds to Mosby's LCE view the error and loader calls the presenter makes, with errors given as
 * text or as a string resource id.
 */
package ru.bralalor.newsapplication.ui.archive;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import ru.bralalor.newsapplication.repository.model.Archive;

public interface IArchiveView extends MvpLceView<Archive> {
    void showError(int resId);
    void showError(String error);
    void showLoader();
    void hideLoader();
}
