/*
 * Contract for fetching news categories asynchronously: the result or an error goes to the
 * supplied listener, not to a return value.
 */
package ru.bralalor.newsapplication.ui.splash;

import ru.bralalor.newsapplication.repository.model.Categories;
import ru.bralalor.newsapplication.ui.IGeneralListener;

public interface ISplashIneractor {
    void getNewsCategories(onCategoriesGetListener listener);

    interface onCategoriesGetListener extends IGeneralListener {
        void onSuccess(Categories categories);
    }
}
