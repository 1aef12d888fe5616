/*
 * Error callback with two overloads, one for message text and one for a numeric code.
 */
package ru.bralalor.newsapplication.ui;

public interface IGeneralListener {
    void onError(String error);
    void onError(int code);
}
