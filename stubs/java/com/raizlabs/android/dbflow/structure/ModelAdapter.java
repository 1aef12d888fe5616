// Stand-in for DBFlow (not served here): only the members this app's tables call, over android.database.sqlite.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/** A table: its queries, binders and cursor loader, and the saver that writes models with them. */
public abstract class ModelAdapter<T> {
    private ModelSaver<T> saver;

    /** The database holds its adapters (DatabaseDefinition.addModelAdapter); the adapter needs none of it. */
    public ModelAdapter(DatabaseDefinition databaseDefinition) {
    }

    private ModelSaver<T> saver() {
        if (saver == null) {
            saver = createSingleModelSaver();
            saver.setModelAdapter(this);
        }
        return saver;
    }

    public long insert(T model) {
        return saver().insert(model);
    }

    public boolean save(T model) {
        return saver().save(model);
    }

    public boolean delete(T model) {
        return saver().delete(model);
    }

    public abstract ModelSaver<T> createSingleModelSaver();

    public abstract Class<T> getModelClass();

    public abstract T newInstance();

    public abstract Property getProperty(String name);

    public abstract void updateAutoIncrement(T model, Number id);

    /**
     * Abstract in this stub, so every adapter must implement it; in DBFlow the base method throws
     * when the table has no auto-increment column, and only adapters for such tables override it.
     */
    public abstract Number getAutoIncrementingId(T model);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    /**
     * Abstract here for the same reason; DBFlow's base version throws for tables that lack an
     * auto-increment column.
     */
    public abstract String getAutoIncrementingColumnName();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getInsertStatementQuery();

    public abstract String getTableName();

    public abstract String getUpdateStatementQuery();
}
