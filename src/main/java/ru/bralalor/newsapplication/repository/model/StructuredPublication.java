package ru.bralalor.newsapplication.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One part of a publication's structured text. type is one of TYPE_TEXT (HTML), TYPE_IMAGE (image
 * URL), TYPE_VIDEO (YouTube id) and TYPE_WEB (HTML shown in a web view).
 */
public class StructuredPublication implements Serializable {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_WEB = "web";

    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;

    public StructuredPublication(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
