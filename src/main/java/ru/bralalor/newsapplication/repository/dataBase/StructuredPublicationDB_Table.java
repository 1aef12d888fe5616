/*
 * Maps StructuredPublicationDB objects to and from the SQLite table StructuredPublicationDB for
 * DBFlow; each object is one part of a publication, a type and value pair. Each row carries an
 * autoincrement rowId key and, in mPublicationId, the string id of the publication it belongs to.
 * The table declares no foreign key, so that link is kept only by the code that writes and queries
 * it. Binding, updating, deleting and existence checks key on rowId, and placeholders are bound in
 * the column order of each query string.
 */
package ru.bralalor.newsapplication.repository.dataBase;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class StructuredPublicationDB_Table extends ModelAdapter<StructuredPublicationDB> {

  /**
   * Autoincrement primary key; the only column used to find a row for update, delete or existence
   * checks.
   */
  public static final Property<Long> rowId = new Property<Long>(StructuredPublicationDB.class, "rowId");

  public static final Property<String> mType = new Property<String>(StructuredPublicationDB.class, "mType");

  public static final Property<String> mValue = new Property<String>(StructuredPublicationDB.class, "mValue");

  /**
   * Text copy of the owning publication's id, matched against PublicationDB.id rather than its
   * rowId.
   */
  public static final Property<String> mPublicationId = new Property<String>(StructuredPublicationDB.class, "mPublicationId");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{rowId, mType, mValue, mPublicationId};

  public StructuredPublicationDB_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<StructuredPublicationDB> getModelClass() {
    return StructuredPublicationDB.class;
  }

  @Override
  public final StructuredPublicationDB newInstance() {
    return new StructuredPublicationDB();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are quoted with backticks if needed, so "mType" and "`mType`" match alike; any other
    // name throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`rowId`": {
        return rowId;
      }
      case "`mType`": {
        return mType;
      }
      case "`mValue`": {
        return mValue;
      }
      case "`mPublicationId`": {
        return mPublicationId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Stores the key SQLite assigned on insert into the model, so a later save, update or delete of
   * the same object targets that row.
   */
  @Override
  public final void updateAutoIncrement(StructuredPublicationDB model, Number id) {
    model.rowId = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(StructuredPublicationDB model) {
    return model.rowId;
  }

  @Override
  public final ModelSaver<StructuredPublicationDB> createSingleModelSaver() {
    return new AutoIncrementModelSaver<StructuredPublicationDB>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Omits rowId so that SQLite assigns a new one on each insert.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, StructuredPublicationDB model) {
    values.put("`mType`", model.mType);
    values.put("`mValue`", model.mValue);
    values.put("`mPublicationId`", model.mPublicationId);
  }

  @Override
  public final void bindToContentValues(ContentValues values, StructuredPublicationDB model) {
    values.put("`rowId`", model.rowId);
    bindToInsertValues(values, model);
  }

  /**
   * Positions start + 1 to start + 3 follow getInsertStatementQuery. With start 1 from
   * bindToStatement, mType, mValue and mPublicationId take positions 2, 3 and 4, after rowId at 1.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      StructuredPublicationDB model, int start) {
    statement.bindStringOrNull(1 + start, model.mType);
    statement.bindStringOrNull(2 + start, model.mValue);
    statement.bindStringOrNull(3 + start, model.mPublicationId);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, StructuredPublicationDB model) {
    statement.bindLong(1, model.rowId);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Positions 1 to 4 fill the SET list, and position 5 repeats rowId for the WHERE clause.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      StructuredPublicationDB model) {
    statement.bindLong(1, model.rowId);
    statement.bindStringOrNull(2, model.mType);
    statement.bindStringOrNull(3, model.mValue);
    statement.bindStringOrNull(4, model.mPublicationId);
    statement.bindLong(5, model.rowId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      StructuredPublicationDB model) {
    statement.bindLong(1, model.rowId);
  }

  /**
   * Missing or null columns become 0 or null rather than throwing.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, StructuredPublicationDB model) {
    model.rowId = cursor.getLongOrDefault("rowId");
    model.mType = cursor.getStringOrDefault("mType");
    model.mValue = cursor.getStringOrDefault("mValue");
    model.mPublicationId = cursor.getStringOrDefault("mPublicationId");
  }

  /**
   * A rowId of 0 or less is taken as not stored, without querying; otherwise a count on rowId
   * decides.
   */
  @Override
  public final boolean exists(StructuredPublicationDB model, DatabaseWrapper wrapper) {
    return model.rowId > 0 && SQLite.selectCountOf()
    .from(StructuredPublicationDB.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(StructuredPublicationDB model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(rowId.eq(model.rowId));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "rowId";
  }

  /**
   * Carries rowId explicitly, with four placeholders, unlike the three-column insert query.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `StructuredPublicationDB`(`rowId`,`mType`,`mValue`,`mPublicationId`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // mPublicationId has no index and no reference constraint, so lookups by it use no index and
    // parts whose publication row is gone are not prevented.
    return "CREATE TABLE IF NOT EXISTS `StructuredPublicationDB`(`rowId` INTEGER PRIMARY KEY AUTOINCREMENT, `mType` TEXT, `mValue` TEXT, `mPublicationId` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `StructuredPublicationDB` WHERE `rowId`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `StructuredPublicationDB`(`mType`,`mValue`,`mPublicationId`) VALUES (?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`StructuredPublicationDB`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `StructuredPublicationDB` SET `rowId`=?,`mType`=?,`mValue`=?,`mPublicationId`=? WHERE `rowId`=?";
  }
}
