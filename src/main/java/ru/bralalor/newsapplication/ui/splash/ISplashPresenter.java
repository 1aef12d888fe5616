package ru.bralalor.newsapplication.ui.splash;

/**
 *  Основной интерфейс контроллера экрана-заставки.
 *
 */
public interface ISplashPresenter {
    /**
     * Starts fetching categories. The outcome is reported to the attached view.
     */
    void loadCategories();
}
