/*
 * Gson fills id, title and alias from the JSON keys of the same names, and the constructor builds
 * one from given values. There are no setters, so a category never changes after it is made.
 */
package ru.bralalor.newsapplication.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Category of a single publication.
 */
public class NewsCategory implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("alias")
    private String alias;

    public NewsCategory(int id, String title, String alias) {
        this.id = id;
        this.title = title;
        this.alias = alias;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAlias() {
        return alias;
    }
}
