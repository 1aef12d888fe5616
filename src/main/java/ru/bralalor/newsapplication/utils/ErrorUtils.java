package ru.bralalor.newsapplication.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows an error to the user as a toast. A screen that is already gone (null context) shows
 * nothing.
 */
public class ErrorUtils {
    public static void showError(String text, Context context) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showError(int textRes, Context context) {
        if (context != null) {
            showError(context.getString(textRes), context);
        }
    }
}
