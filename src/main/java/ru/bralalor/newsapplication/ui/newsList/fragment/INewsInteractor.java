/*
 * Contract for fetching one page of a category's publications; the result arrives through a
 * listener that extends the shared general callbacks.
 */
package ru.bralalor.newsapplication.ui.newsList.fragment;

import ru.bralalor.newsapplication.repository.model.Publications;
import ru.bralalor.newsapplication.ui.IGeneralListener;

public interface INewsInteractor {

    interface onPublicationsGetListener extends IGeneralListener {
        void onSuccess(Publications publications);
    }

    void getPublications(int catId, int page, onPublicationsGetListener listener);
}
