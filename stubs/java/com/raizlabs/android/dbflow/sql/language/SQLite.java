// Stand-in for DBFlow (not served here): only the members this app's tables call, over android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {
    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }
}
