/*
 * Reads screen facts from the current configuration and turns pixel sizes into dp by the display
 * density.
 */
package ru.bralalor.newsapplication.utils;

import android.content.Context;
import android.content.res.Configuration;

public class SizeUtils {
    public static int screenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    public static boolean screenRotationPortrait(Context context) {
        // Only ORIENTATION_PORTRAIT counts; landscape and undefined give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Truncates toward zero. Example: 45px at density 2.0 gives 22dp.
     */
    public static int convertPixelsToDp(float px, Context context) {
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }
}
