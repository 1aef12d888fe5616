/*
 * Model of one video item, read from the same reply keys as Publication plus video_stream. Unlike
 * Publication it has no url, structured text or setters and does not extend BaseObj, so it carries
 * no code or message.
 */
package ru.bralalor.newsapplication.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Video implements Serializable {


    @SerializedName("id")
    private String id;
    /**
     * The category key becomes a VideoCategory with an id and a title.
     */
    @SerializedName("category")
    private VideoCategory category;
    /**
     * The timestamp key is read as a long; start_at and stop_at below stay raw strings.
     */
    @SerializedName("timestamp")
    private long timestamp;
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
    /**
     * getYoutube returns this as stored, so an empty string stays empty rather than becoming null
     * as in Publication.
     */
    @SerializedName("youtube")
    private String youtube;
    @SerializedName("video_stream")
    private String videoUrl;

    /**
     * Reads videoUrl, which the reply's video_stream key fills.
     */
    public String getVideo_stream() {
        return videoUrl;
    }

    public String getId() {
        return id;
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

    public VideoCategory getCategory() {
        return category;
    }

    public String getYoutube() {
        return youtube;
    }

    private class VideoCategory implements Serializable {

        /**
         * id is an int here, unlike the String id of Video.
         */
        @SerializedName("id")
        int id;
        @SerializedName("title")
        String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
