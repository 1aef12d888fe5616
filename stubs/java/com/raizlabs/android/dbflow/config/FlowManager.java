// Stand-in for DBFlow (not served here): only the members this app's tables call, over android.database.sqlite.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** Holds the one database definition of the app and finds the adapter of a model class. */
public final class FlowManager {
    private static DatabaseDefinition database;

    private FlowManager() {
    }

    public static void init(DatabaseDefinition definition) {
        database = definition;
    }

    public static DatabaseDefinition getDatabase() {
        if (database == null) {
            throw new IllegalStateException("FlowManager.init has not run");
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabase().getModelAdapter(table);
    }
}
