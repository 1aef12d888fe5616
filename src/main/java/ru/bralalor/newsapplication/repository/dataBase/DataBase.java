/*
 * Declares for DBFlow the database name and schema version under which the annotated tables live.
 */
package ru.bralalor.newsapplication.repository.dataBase;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = DataBase.NAME, version = DataBase.VERSION)
public class DataBase {
    public static final String NAME = "MosgorToday";
    public static final int VERSION = 2;
}
