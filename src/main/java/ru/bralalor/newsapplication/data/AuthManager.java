/*
 * The user is stored as one Gson JSON string under the key "user" in the private "auth"
 * preferences. store overwrites it, clear removes it, and getCurrentUser parses a new User on each
 * call.
 */
package ru.bralalor.newsapplication.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import ru.bralalor.newsapplication.repository.model.User;

/**
 * Keeps the signed-in user in SharedPreferences. No stored user means logged out.
 */
public class AuthManager {
    private static final String PREFS = "auth";
    private static final String USER = "user";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void store(Context context, User user) {
        // apply writes to disk in the background, but a getCurrentUser right after it already
        // reads the new value from memory.
        prefs(context).edit().putString(USER, new Gson().toJson(user)).apply();
    }

    public static User getCurrentUser(Context context) {
        String json = prefs(context).getString(USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    /**
     * Parses the whole stored JSON just to test whether a user exists.
     */
    public static boolean isAuth(Context context) {
        return getCurrentUser(context) != null;
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(USER).apply();
    }
}
