/*
 * Video list view: Mosby's content/loading/error view for Videos, plus loader control and errors
 * given as text or a resource.
 */
package ru.bralalor.newsapplication.ui.video;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import ru.bralalor.newsapplication.repository.model.Videos;

public interface IVideoListView extends MvpLceView<Videos> {
    void showLoader();

    void hideLoader();

    void showError(String errorMessage);

    void showError(int errorMesRes);
}
