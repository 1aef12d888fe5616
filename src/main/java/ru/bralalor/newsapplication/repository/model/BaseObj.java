/*
 * Common base for the list and item replies, holding the code, message and fields keys named in
 * the SerializedName annotations; code is 0 when never set.
 */
package ru.bralalor.newsapplication.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base class for all response objects
 */
public class BaseObj implements Serializable {
    @SerializedName("code")
    int code = 0;

    /**
     * description of errors occurred
     */
    @SerializedName("message")
    String message;
    @SerializedName("fields")
    String fields;

    public String getFields() {
        return fields;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
