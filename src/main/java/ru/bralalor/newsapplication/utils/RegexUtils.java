/*
 * Strips leading whitespace from a text with an anchored regex, logging the input and result, and
 * returns the text unchanged when it has none.
 */
package ru.bralalor.newsapplication.utils;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
    private static final String TAG = "RegexUtils";

    private static final String regexSpace = "^\\s+";

    public static String removeSpaceInStart(String text) {

        Log.i(TAG, "Text:" + text);

        Pattern pSpace = Pattern.compile(regexSpace);

        Matcher matcherSpace = pSpace.matcher(text);

        String text2 = null;

        // Anchored at the start, the pattern matches at most once; for "  ab" the match has length
        // 2, leaving "ab".
        while (matcherSpace.find()) {

            int endPosition = text.length();

            Log.i(TAG, "Full match: " + matcherSpace.group().length());

            text2 = text.substring(matcherSpace.group().length(),
                    endPosition);

            Log.i(TAG, "\nText2:" + text2);
        }

        // Still null means no leading whitespace was found.
        if (text2 == null) {
            return text;
        }

        return text2;
    }
}
