/*
 * Gets categories for the news list by reusing the repository call made for the splash screen,
 * adapting its listener to this screen's listener.
 */
package ru.bralalor.newsapplication.ui.newsList;

import ru.bralalor.newsapplication.repository.Repository;
import ru.bralalor.newsapplication.repository.model.Categories;
import ru.bralalor.newsapplication.ui.splash.ISplashIneractor;

public class NewsListInteractor implements INewsListInteractor {
    @Override
    public void getNewsCategories(onCategoriesGetListener listener) {
        // Each callback is forwarded unchanged: success passes the Categories object, and both
        // error forms pass their string or integer through.
        Repository.getCategories(new ISplashIneractor.onCategoriesGetListener() {
            @Override
            public void onSuccess(Categories categories) {
                listener.onSuccess(categories);
            }

            @Override
            public void onError(String textError) {
                listener.onError(textError);
            }

            @Override
            public void onError(int error) {
                listener.onError(error);
            }
        });
    }
}
