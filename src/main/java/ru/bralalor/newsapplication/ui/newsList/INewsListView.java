/*
 * Loading/content/error view for the category list, with error display from either a message
 * string or an integer.
 */
package ru.bralalor.newsapplication.ui.newsList;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import ru.bralalor.newsapplication.repository.model.Categories;

public interface INewsListView extends MvpLceView<Categories> {
    void showError(String message);
    void showError(int message);


}
