// Stand-in for DBFlow (not served here): only the members this app's tables call, over android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** column = ? or column IS NOT NULL. */
public class Operator implements SQLOperator {
    private final String column;
    private final String operation;
    private final Object value;
    private final boolean hasValue;

    public Operator(String column, String operation, Object value, boolean hasValue) {
        this.column = column;
        this.operation = operation;
        this.value = value;
        this.hasValue = hasValue;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<String> args) {
        sql.append(column);
        if (!hasValue) {
            sql.append(operation);
        } else if (value == null) {
            sql.append(" IS NULL");
        } else {
            sql.append(operation).append('?');
            args.add(String.valueOf(value));
        }
    }
}
