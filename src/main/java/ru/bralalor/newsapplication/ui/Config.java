/*
 * Shared constant holding a site root address that ends with a slash.
 */
package ru.bralalor.newsapplication.ui;

public interface Config {
    public static final String AVATAR = "https://newsportal.example/";
}
