// Stand-in for DBFlow (not served here): only the members this app's tables call, over android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    private final String name;

    public Property(Class<?> table, String name) {
        this.name = name;
    }

    public Operator eq(T value) {
        return new Operator(QueryBuilder.quoteIfNeeded(name), "=", value, true);
    }

    public Operator isNotNull() {
        return new Operator(QueryBuilder.quoteIfNeeded(name), " IS NOT NULL", null, false);
    }
}
