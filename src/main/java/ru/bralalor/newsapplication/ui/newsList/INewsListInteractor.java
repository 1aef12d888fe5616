/*
 * Contract for fetching news categories asynchronously; results arrive through a listener that
 * also inherits the shared error callbacks.
 */
package ru.bralalor.newsapplication.ui.newsList;

import ru.bralalor.newsapplication.repository.model.Categories;
import ru.bralalor.newsapplication.ui.IGeneralListener;

public interface INewsListInteractor {

    interface onCategoriesGetListener extends IGeneralListener {
        void onSuccess(Categories categories);
    }

     void getNewsCategories(onCategoriesGetListener listener);
}
