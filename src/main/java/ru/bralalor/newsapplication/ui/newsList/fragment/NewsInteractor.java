/*
 * Fetches one page of a category's publications by passing the id, the page and the listener
 * straight to Repository.
 */
package ru.bralalor.newsapplication.ui.newsList.fragment;

import ru.bralalor.newsapplication.repository.Repository;

public class NewsInteractor implements INewsInteractor {

    @Override
    public void getPublications(int catId, int page, onPublicationsGetListener listener) {
        Repository.getPublicationsInCategory(catId, page, listener);
    }
}
