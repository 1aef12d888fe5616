/*
 * Model of one news item whose fields are filled from the reply keys named in its SerializedName
 * annotations: id, category, time window, title, images, announce, content, url, YouTube reference
 * and structured text blocks. As a BaseObj subclass it also carries the reply's code, message and
 * fields. Setters let other code build or change an item after parsing, and each getter returns
 * its field as stored, except getYoutube.
 */
package ru.bralalor.newsapplication.repository.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Publication extends BaseObj implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("category")
    private NewsCategory category;
    /**
     * Stored as a long read straight from the timestamp key; no unit conversion happens here.
     */
    @SerializedName("timestamp")
    private long timestamp;
    /**
     * start_at and stop_at stay raw strings; nothing in this class parses them.
     */
    @SerializedName("start_at")
    private String start_at;
    @SerializedName("stop_at")
    private String stop_at;
    @SerializedName("title")
    private String title;
    @SerializedName("list_image")
    private String list_image;
    @SerializedName("full_image")
    private String full_image;
    @SerializedName("full_image_copyright")
    private String full_image_copyright;
    @SerializedName("announce")
    private String announce;
    @SerializedName("content")
    private String content;
    @SerializedName("url")
    private String url;
    @SerializedName("youtube")
    private String youtube;
    /**
     * The structured_text key fills this list; its getter and setter hand over the same list
     * reference.
     */
    @SerializedName("structured_text")
    private ArrayList<StructuredPublication> mStructuredPublications;

    /**
     * Maps both null and an empty string to null, so a caller needs one null check to know there
     * is no video; e.g. youtube = "" returns null.
     */
    public String getYoutube() {
        if (TextUtils.isEmpty(youtube))
            return null;
        return youtube;
    }

    public String getId() {
        return id;
    }

    public NewsCategory getCategory() {
        return category;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getStop_at() {
        return stop_at;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getList_image() {
        return list_image;
    }

    public String getFull_image() {
        return full_image;
    }

    public String getFull_image_copyright() {
        return full_image_copyright;
    }

    public String getAnnounce() {
        return announce;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters assign their argument with no checks, so null or empty values are stored as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setCategory(NewsCategory category) {
        this.category = category;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public void setStop_at(String stop_at) {
        this.stop_at = stop_at;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setList_image(String list_image) {
        this.list_image = list_image;
    }

    public void setFull_image(String full_image) {
        this.full_image = full_image;
    }

    public void setFull_image_copyright(String full_image_copyright) {
        this.full_image_copyright = full_image_copyright;
    }

    public void setAnnounce(String announce) {
        this.announce = announce;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<StructuredPublication> getStructuredPublications() {
        return mStructuredPublications;
    }

    public void setStructuredPublications(ArrayList<StructuredPublication> structuredPublications) {
        this.mStructuredPublications = structuredPublications;
    }
}
