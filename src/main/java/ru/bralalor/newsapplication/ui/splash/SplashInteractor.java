/*
 * Forwards the category request to Repository, which reports back to the listener it is given.
 */
package ru.bralalor.newsapplication.ui.splash;

import ru.bralalor.newsapplication.repository.Repository;

public class SplashInteractor implements ISplashIneractor {

    @Override
    public void getNewsCategories(onCategoriesGetListener listener) {
        Repository.getCategories(listener);
    }

}
