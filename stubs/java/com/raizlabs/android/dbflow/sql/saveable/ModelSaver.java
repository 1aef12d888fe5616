// Stand-in for DBFlow (not served here): only the members this app's tables call, over android.database.sqlite.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Writes one model through its adapter's statements and binders. */
public abstract class ModelSaver<T> {
    private ModelAdapter<T> adapter;

    public void setModelAdapter(ModelAdapter<T> adapter) {
        this.adapter = adapter;
    }

    protected ModelAdapter<T> getModelAdapter() {
        return adapter;
    }

    protected DatabaseWrapper database() {
        return FlowManager.getDatabase().getWritableDatabase();
    }

    /** Updates the row when it exists, else inserts it. */
    public boolean save(T model) {
        return adapter.exists(model, database()) ? update(model) : insert(model) > 0;
    }

    /** Adds the model as a new row and returns its key. */
    public abstract long insert(T model);

    public boolean update(T model) {
        try (DatabaseStatement statement = database().compileStatement(adapter.getUpdateStatementQuery())) {
            adapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        }
    }

    public boolean delete(T model) {
        try (DatabaseStatement statement = database().compileStatement(adapter.getDeleteStatementQuery())) {
            adapter.bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        }
    }
}
