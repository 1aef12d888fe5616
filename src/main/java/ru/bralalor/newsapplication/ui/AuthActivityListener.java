/*
 * Implementers receive an error text to show.
 */
package ru.bralalor.newsapplication.ui;

public interface AuthActivityListener {
    void showToastError(String text);
}
