// Stand-in for DBFlow (not served here): only the members this app's tables call, over android.database.sqlite.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

/**
 * Inserts without the auto-increment key, so every insert adds a row, and writes the key that
 * SQLite assigned back on the model.
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
    @Override
    public long insert(T model) {
        ModelAdapter<T> adapter = getModelAdapter();
        try (DatabaseStatement statement = database().compileStatement(adapter.getInsertStatementQuery())) {
            adapter.bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > 0) {
                adapter.updateAutoIncrement(model, id);
            }
            return id;
        }
    }

}
