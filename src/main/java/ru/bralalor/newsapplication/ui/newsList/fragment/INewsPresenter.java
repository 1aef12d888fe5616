/*
 * Actions the list view asks of its presenter: loading one page of a category, and refreshing that
 * category's list.
 */
package ru.bralalor.newsapplication.ui.newsList.fragment;

import ru.bralalor.newsapplication.repository.model.Category;

public interface INewsPresenter {
    void loadPublications(boolean pullToRefresh, Category category, int page);
    void refreshList(Category category);
}
