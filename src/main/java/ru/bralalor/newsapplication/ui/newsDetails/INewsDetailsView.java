package ru.bralalor.newsapplication.ui.newsDetails;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import ru.bralalor.newsapplication.repository.model.Publication;

public interface INewsDetailsView extends MvpLceView<Publication> {
    void showError(String message);

    void showError(int messageRes);

    void showLoader();

    void hideLoader();

    /**
     * Shows whether the publication is a favourite, without a message.
     */
    void setFavourites(boolean isFavourite);

    /**
     * Shows the favourite state after the user changed it, with a message.
     */
    void updateFavourites(boolean isFavourite);

    void updateTextSize();
}
