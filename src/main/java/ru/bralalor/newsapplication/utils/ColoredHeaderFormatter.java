/*
 * Builds the header for a news item: the time in red, then a slash and the date in gray, a lighter
 * gray once the item is read.
 */
package ru.bralalor.newsapplication.utils;

import android.text.Html;
import android.text.Spanned;

import java.text.SimpleDateFormat;

public class ColoredHeaderFormatter {
    public static Spanned createHeaderText(long timestamp, boolean isReaded) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        String dateFont = "<font color=#7c7c7c>";

        if (isReaded) {
            dateFont = "<font color=#c7c7c7>";
        }
        // Date and time
        long date = timestamp * 1000L;
        // Both formats use the device's default time zone and locale.
        return Html.fromHtml("<font color=#ff2626>" + timeFormat.format(date) + "</font>" + dateFont + " / " + dateFormat.format(date) + "</font>");
    }
}
