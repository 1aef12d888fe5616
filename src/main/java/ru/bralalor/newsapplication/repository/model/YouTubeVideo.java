/*
 * Reads a reply shaped like a YouTube Data API list: either an error object with code and message,
 * or items that each hold an id and a snippet with title, channel title and thumbnails. Items
 * flattens the snippet for callers, and getImageUrl picks one thumbnail URL by a fixed order of
 * sizes. The nested types are inner classes filled by Gson from the annotated keys.
 */
package ru.bralalor.newsapplication.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class YouTubeVideo implements Serializable {


    @SerializedName("error")
    private Error error;

    @SerializedName("items")
    private ArrayList<Items> items;

    public ArrayList<Items> getItems() {
        return items;
    }

    public Error getError() {
        return error;
    }

    /**
     * Precondition: getError() must be non-null, which holds only when the reply had an error key;
     * otherwise this throws NullPointerException, as does getErrorCode.
     */
    public String getErrorMessage() {
        return error.getMessage();
    }

    public String getErrorCode() {
        return error.getCode();
    }

    public class Error {
        @SerializedName("code")
        private String code;

        @SerializedName("message")
        private String message;

        /**
         * Private, so outside this file an Error comes only from reflection such as Gson's.
         */
        private Error() {}

        public String getCode() {
            return code;
        }

        String getMessage() {
            return message;
        }
    }

    public class Items implements Serializable {
        @SerializedName("id")
        private String id;

        @SerializedName("snippet")
        private Snippet snippet;

        public String getId() {
            return id;
        }

        /**
         * Title and channel getters read through snippet, so an item whose reply lacked snippet
         * throws NullPointerException.
         */
        public String getTitle() {
            return snippet.getTitle();
        }

        public String getChannelTitle() {
            return snippet.getChannelTitle();
        }

        /**
         * Returns the first present thumbnail in the order standard, high, medium, maxres,
         * default, else null; e.g. with only medium and default, medium's url wins. A missing
         * thumbnails object throws.
         */
        public String getImageUrl() {
            if (snippet.getThumbnails().get_standard() != null)
                return snippet.getThumbnails().get_standard().getUrl();
            else if (snippet.getThumbnails().get_high() != null)
                return snippet.getThumbnails().get_high().getUrl();
            else if (snippet.getThumbnails().get_medium() != null)
                return snippet.getThumbnails().get_medium().getUrl();
            else if (snippet.getThumbnails().get_maxres() != null)
                return snippet.getThumbnails().get_maxres().getUrl();
            else if (snippet.getThumbnails().get_default() != null)
                return snippet.getThumbnails().get_default().getUrl();
            else
                return null;
        }
    }

    private class Snippet implements Serializable {
        @SerializedName("channelTitle")
        private String channelTitle;

        @SerializedName("thumbnails")
        private Thumbnails thumbnails;

        @SerializedName("title")
        private String title;

        public String getTitle() {
            return title;
        }

        String getChannelTitle() {
            return channelTitle;
        }

        Thumbnails getThumbnails() {
            return thumbnails;
        }
    }

    /**
     * Each size key maps to an underscored field; an absent key leaves its field null, which
     * getImageUrl relies on to skip that size.
     */
    private class Thumbnails implements Serializable {
        @SerializedName("standard")
        private ImageUrl _standard;

        @SerializedName("default")
        private ImageUrl _default;

        @SerializedName("high")
        private ImageUrl _high;

        @SerializedName("medium")
        private ImageUrl _medium;

        @SerializedName("maxres")
        private ImageUrl _maxres;

        ImageUrl get_standard() {
            return _standard;
        }

        ImageUrl get_default() {
            return _default;
        }

        ImageUrl get_medium() {
            return _medium;
        }

        ImageUrl get_high() {
            return _high;
        }

        ImageUrl get_maxres() {
            return _maxres;
        }
    }

    private class ImageUrl implements Serializable {
        @SerializedName("url")
        private String url;

        String getUrl() {
            return url;
        }
    }
}
