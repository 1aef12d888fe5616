/*
 * Category list reply: an items array and a count, plus the BaseObj status keys.
 */
package ru.bralalor.newsapplication.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Categories extends BaseObj implements Serializable {

    @SerializedName("items")
    Category[] items;
    @SerializedName("count")
    int count;

    public int getCount() {
        return count;
    }

    /**
     * Fixed-size list backed by items; add or remove throws.
     */
    public List<Category> getItems() {
        return Arrays.asList(items);
    }
}
