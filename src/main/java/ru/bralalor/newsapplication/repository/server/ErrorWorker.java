/*
 * Maps a numeric error code to a message: code 1 returns the app's localized error_1 string, and
 * every other code returns the given error text unchanged.
 */
package ru.bralalor.newsapplication.repository.server;

import android.content.res.Resources;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.app.MoscowTodayApplication;

public class ErrorWorker {
    public static final int Success = 0;
    private static final int InternalError = 1;

    public static String getErrorMessage(String error, int code) {
        Resources res = MoscowTodayApplication.getInstance().getResources();
        switch (code) {
            case InternalError: return res.getString(R.string.error_1);
        }
        return error;
    }
}
