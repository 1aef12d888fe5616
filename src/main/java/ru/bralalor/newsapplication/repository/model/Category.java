package ru.bralalor.newsapplication.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * News category as listed by v2/news/categories; each one gets a tab.
 */
public class Category implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
