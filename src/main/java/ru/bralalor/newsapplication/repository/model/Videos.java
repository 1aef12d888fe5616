/*
 * Page of video items: items and count come from the reply, and pageNext, which has no annotation,
 * has its own setter; unlike Publications there is no setCount.
 */
package ru.bralalor.newsapplication.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Videos extends BaseObj implements Serializable {

    @SerializedName("items")
    private Video[] items;
    @SerializedName("count")
    private int count;

    private int pageNext;

    public int getCount() {
        return count;
    }

    public List<Video> getItems() {
        return Arrays.asList(items);
    }

    public int getPageNext() {
        return pageNext;
    }

    public void setPageNext(int pageNext) {
        this.pageNext = pageNext;
    }

    /**
     * Copies the list into a new array; a null list throws.
     */
    public void setItems(List<Video> items) {
        this.items = items.toArray(new Video[items.size()]);
    }
}
