/*
 * Generic holder of one result value of type T, read-only.
 */
package ru.bralalor.newsapplication.repository.model;

public class Result<T> {
    private T result;

    public T getResult() {
        return result;
    }
}
