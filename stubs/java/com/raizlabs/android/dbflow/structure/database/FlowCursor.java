// Stand-in for DBFlow (not served here): only the members this app's tables call, over android.database.sqlite.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A cursor read by column name; a missing or NULL column gives the default (0 or null). */
public class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private boolean isNullAt(int index) {
        return index == -1 || isNull(index);
    }

    public String getStringOrDefault(String column) {
        int index = getColumnIndex(column);
        return isNullAt(index) ? null : getString(index);
    }

    public long getLongOrDefault(String column) {
        int index = getColumnIndex(column);
        return isNullAt(index) ? 0 : getLong(index);
    }

    public int getIntOrDefault(String column) {
        int index = getColumnIndex(column);
        return isNullAt(index) ? 0 : getInt(index);
    }
}
