package ru.bralalor.newsapplication.repository.model;

import com.google.gson.annotations.SerializedName;

/**
 * Signed-in user. The token goes with every call made on the user's behalf; avatar is a path under
 * the site root.
 */
public class User {

    @SerializedName("token")
    private String token;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
