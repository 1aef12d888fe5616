// Stand-in for DBFlow (not served here): only the members this app's tables call, over android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition that writes its SQL with ? placeholders and adds the values to args. */
public interface SQLOperator {
    void appendConditionToQuery(StringBuilder sql, List<String> args);
}
