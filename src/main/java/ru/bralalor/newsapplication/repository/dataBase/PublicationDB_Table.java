/*
 * Maps PublicationDB objects to and from the SQLite table PublicationDB for DBFlow. rowId is the
 * autoincrement primary key, and the other fourteen columns hold the publication's fields and its
 * flattened category. Each column has a static Property used to build queries, and the bind
 * methods write fields in the exact placeholder order of the matching query string. Inserts leave
 * rowId out so SQLite assigns it, and updateAutoIncrement then stores it in the model; updates,
 * deletes and exists identify the row by rowId alone.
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

public final class PublicationDB_Table extends ModelAdapter<PublicationDB> {

  /**
   * Autoincrement primary key; every update, delete and existence check keys on this column, not
   * on id.
   */
  public static final Property<Long> rowId = new Property<Long>(PublicationDB.class, "rowId");

  /**
   * The server's string id, used by the favourites code for lookups and for linking parts; the
   * creation query gives it no index and no uniqueness constraint.
   */
  public static final Property<String> id = new Property<String>(PublicationDB.class, "id");

  public static final Property<Integer> category_id = new Property<Integer>(PublicationDB.class, "category_id");

  public static final Property<String> category_title = new Property<String>(PublicationDB.class, "category_title");

  public static final Property<String> category_alias = new Property<String>(PublicationDB.class, "category_alias");

  public static final Property<String> start_at = new Property<String>(PublicationDB.class, "start_at");

  public static final Property<String> stop_at = new Property<String>(PublicationDB.class, "stop_at");

  /**
   * Stored as INTEGER; written with bindLong and read back through getLongOrDefault.
   */
  public static final Property<Long> timestamp = new Property<Long>(PublicationDB.class, "timestamp");

  public static final Property<String> title = new Property<String>(PublicationDB.class, "title");

  public static final Property<String> list_image = new Property<String>(PublicationDB.class, "list_image");

  public static final Property<String> full_image = new Property<String>(PublicationDB.class, "full_image");

  public static final Property<String> full_image_copyright = new Property<String>(PublicationDB.class, "full_image_copyright");

  public static final Property<String> announce = new Property<String>(PublicationDB.class, "announce");

  public static final Property<String> content = new Property<String>(PublicationDB.class, "content");

  public static final Property<String> url = new Property<String>(PublicationDB.class, "url");

  /**
   * Same order as the columns in getCreationQuery and getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{rowId, id, category_id, category_title, category_alias, start_at, stop_at, timestamp, title, list_image, full_image, full_image_copyright, announce, content, url};

  public PublicationDB_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PublicationDB> getModelClass() {
    return PublicationDB.class;
  }

  @Override
  public final PublicationDB newInstance() {
    return new PublicationDB();
  }

  /**
   * Quotes the name with backticks if needed before matching, so "title" and "`title`" both
   * resolve to title; any other name throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String name) {
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`rowId`": {
        return rowId;
      }
      case "`id`": {
        return id;
      }
      case "`category_id`": {
        return category_id;
      }
      case "`category_title`": {
        return category_title;
      }
      case "`category_alias`": {
        return category_alias;
      }
      case "`start_at`": {
        return start_at;
      }
      case "`stop_at`": {
        return stop_at;
      }
      case "`timestamp`": {
        return timestamp;
      }
      case "`title`": {
        return title;
      }
      case "`list_image`": {
        return list_image;
      }
      case "`full_image`": {
        return full_image;
      }
      case "`full_image_copyright`": {
        return full_image_copyright;
      }
      case "`announce`": {
        return announce;
      }
      case "`content`": {
        return content;
      }
      case "`url`": {
        return url;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Receives the id SQLite assigned on insert, so later updates and deletes through this model
   * reach the new row.
   */
  @Override
  public final void updateAutoIncrement(PublicationDB model, Number id) {
    model.rowId = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(PublicationDB model) {
    return model.rowId;
  }

  /**
   * Pairs with the insert query that omits rowId, so each insert gets a fresh key, which is then
   * written back through updateAutoIncrement.
   */
  @Override
  public final ModelSaver<PublicationDB> createSingleModelSaver() {
    return new AutoIncrementModelSaver<PublicationDB>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Leaves rowId out so SQLite picks it. The three category columns are read from fields directly
   * and the rest through getters.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, PublicationDB model) {
    values.put("`id`", model.getId());
    values.put("`category_id`", model.category_id);
    values.put("`category_title`", model.category_title);
    values.put("`category_alias`", model.category_alias);
    values.put("`start_at`", model.getStart_at());
    values.put("`stop_at`", model.getStop_at());
    values.put("`timestamp`", model.getTimestamp());
    values.put("`title`", model.getTitle());
    values.put("`list_image`", model.getList_image());
    values.put("`full_image`", model.getFull_image());
    values.put("`full_image_copyright`", model.getFull_image_copyright());
    values.put("`announce`", model.getAnnounce());
    values.put("`content`", model.getContent());
    values.put("`url`", model.getUrl());
  }

  /**
   * Same as bindToInsertValues plus rowId, for writes that must carry the existing key.
   */
  @Override
  public final void bindToContentValues(ContentValues values, PublicationDB model) {
    values.put("`rowId`", model.rowId);
    bindToInsertValues(values, model);
  }

  /**
   * Fills positions start + 1 to start + 14 in the column order of getInsertStatementQuery. start
   * is 0 for a plain insert and 1 from bindToStatement, where rowId holds position 1; with start
   * 1, id lands at 2 and url at 15.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PublicationDB model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindLong(2 + start, model.category_id);
    statement.bindStringOrNull(3 + start, model.category_title);
    statement.bindStringOrNull(4 + start, model.category_alias);
    statement.bindStringOrNull(5 + start, model.getStart_at());
    statement.bindStringOrNull(6 + start, model.getStop_at());
    statement.bindLong(7 + start, model.getTimestamp());
    statement.bindStringOrNull(8 + start, model.getTitle());
    statement.bindStringOrNull(9 + start, model.getList_image());
    statement.bindStringOrNull(10 + start, model.getFull_image());
    statement.bindStringOrNull(11 + start, model.getFull_image_copyright());
    statement.bindStringOrNull(12 + start, model.getAnnounce());
    statement.bindStringOrNull(13 + start, model.getContent());
    statement.bindStringOrNull(14 + start, model.getUrl());
  }

  /**
   * Matches the fifteen placeholders of getCompiledStatementQuery, with rowId first.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, PublicationDB model) {
    statement.bindLong(1, model.rowId);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Binds the fifteen SET values at positions 1 to 15 and rowId again at 16 for the WHERE clause,
   * so the row keeps its own key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PublicationDB model) {
    statement.bindLong(1, model.rowId);
    statement.bindStringOrNull(2, model.getId());
    statement.bindLong(3, model.category_id);
    statement.bindStringOrNull(4, model.category_title);
    statement.bindStringOrNull(5, model.category_alias);
    statement.bindStringOrNull(6, model.getStart_at());
    statement.bindStringOrNull(7, model.getStop_at());
    statement.bindLong(8, model.getTimestamp());
    statement.bindStringOrNull(9, model.getTitle());
    statement.bindStringOrNull(10, model.getList_image());
    statement.bindStringOrNull(11, model.getFull_image());
    statement.bindStringOrNull(12, model.getFull_image_copyright());
    statement.bindStringOrNull(13, model.getAnnounce());
    statement.bindStringOrNull(14, model.getContent());
    statement.bindStringOrNull(15, model.getUrl());
    statement.bindLong(16, model.rowId);
  }

  /**
   * Only rowId is bound, so the model must carry its key from an insert or from loadFromCursor for
   * the right row to be deleted.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PublicationDB model) {
    statement.bindLong(1, model.rowId);
  }

  /**
   * The OrDefault getters give 0 or null for a missing or null column instead of throwing, so a
   * partial projection still loads, with unselected fields left at defaults.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, PublicationDB model) {
    model.rowId = cursor.getLongOrDefault("rowId");
    model.setId(cursor.getStringOrDefault("id"));
    model.category_id = cursor.getIntOrDefault("category_id");
    model.category_title = cursor.getStringOrDefault("category_title");
    model.category_alias = cursor.getStringOrDefault("category_alias");
    model.setStart_at(cursor.getStringOrDefault("start_at"));
    model.setStop_at(cursor.getStringOrDefault("stop_at"));
    model.setTimestamp(cursor.getLongOrDefault("timestamp"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setList_image(cursor.getStringOrDefault("list_image"));
    model.setFull_image(cursor.getStringOrDefault("full_image"));
    model.setFull_image_copyright(cursor.getStringOrDefault("full_image_copyright"));
    model.setAnnounce(cursor.getStringOrDefault("announce"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setUrl(cursor.getStringOrDefault("url"));
  }

  /**
   * A rowId of 0 or less returns false with no query; otherwise it checks whether any row has this
   * rowId.
   */
  @Override
  public final boolean exists(PublicationDB model, DatabaseWrapper wrapper) {
    return model.rowId > 0 && SQLite.selectCountOf()
    .from(PublicationDB.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PublicationDB model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(rowId.eq(model.rowId));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "rowId";
  }

  /**
   * Unlike getInsertStatementQuery, includes rowId, giving fifteen placeholders bound by
   * bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PublicationDB`(`rowId`,`id`,`category_id`,`category_title`,`category_alias`,`start_at`,`stop_at`,`timestamp`,`title`,`list_image`,`full_image`,`full_image_copyright`,`announce`,`content`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Only rowId is constrained, so several rows may share one id.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `PublicationDB`(`rowId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `category_id` INTEGER, `category_title` TEXT, `category_alias` TEXT, `start_at` TEXT, `stop_at` TEXT, `timestamp` INTEGER, `title` TEXT, `list_image` TEXT, `full_image` TEXT, `full_image_copyright` TEXT, `announce` TEXT, `content` TEXT, `url` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PublicationDB` WHERE `rowId`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Fourteen placeholders and no rowId, matching bindToInsertStatement with start 0 and
    // bindToInsertValues.
    return "INSERT INTO `PublicationDB`(`id`,`category_id`,`category_title`,`category_alias`,`start_at`,`stop_at`,`timestamp`,`title`,`list_image`,`full_image`,`full_image_copyright`,`announce`,`content`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`PublicationDB`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PublicationDB` SET `rowId`=?,`id`=?,`category_id`=?,`category_title`=?,`category_alias`=?,`start_at`=?,`stop_at`=?,`timestamp`=?,`title`=?,`list_image`=?,`full_image`=?,`full_image_copyright`=?,`announce`=?,`content`=?,`url`=? WHERE `rowId`=?";
  }
}
