/*
 * Holds an authorization reply: a success flag, a typed result, and errors either as one message
 * or as message lists keyed by name.
 */
package ru.bralalor.newsapplication.repository.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class AuthResult<T> {

    protected HashMap<String, List<String>> errors = new HashMap<>();
    protected String error;
    protected boolean success;
    protected T result;

    /**
     * A non-empty error wins; otherwise, on failure, joins the first message of each key with
     * newlines, in HashMap key order, and drops the last newline, e.g. {email:[bad]} gives "bad".
     */
    public String getFormattedError() {
        if (!TextUtils.isEmpty(error))
            return error;
        if (!isSuccess() && errors != null && errors.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : errors.keySet()) {
                sb.append(errors.get(s).get(0));
                sb.append("\n");
            }
            return sb.length() > 1 ? sb.substring(0, sb.length() - 1) : "";
        } else
            return "";
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public HashMap<String, List<String>> getErrors() {
        return errors;
    }
}
