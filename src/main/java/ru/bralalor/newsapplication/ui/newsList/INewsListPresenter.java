/*
 * Contract by which the view asks its presenter to load the news categories.
 */
package ru.bralalor.newsapplication.ui.newsList;

public interface INewsListPresenter {
    void  getCategories();
}
