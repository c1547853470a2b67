/*
 * Sets up a Room database with two tables, theme and font_family, at schema version 9.
 * createOpenHelper wraps a delegate in a RoomOpenHelper and builds the SQLite helper that the base
 * class opens through it. The delegate creates, drops and checks the tables, and passes lifecycle
 * events on to any registered callbacks. On open, the delegate stores the handle and starts the
 * invalidation tracker, which watches the same two tables that clearAllTables empties. Each DAO is
 * built lazily, once per database, and holds this database instance.
 */
package com.torradex.actioncards.feed.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import app.db.FontFamilyDao;
import app.db.FontFamilyDaoImpl;
import app.db.ThemeDao;
import app.db.ThemeDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AACDatabase_Impl extends AACDatabase {
  /**
   * Written only under the lock in getThemeDao. It is volatile so that a thread seeing it non-null
   * also sees a fully built DAO.
   */
  private volatile ThemeDao themeDao;

  /**
   * Same publication rule as themeDao, filled in by getFontFamilyDao.
   */
  private volatile FontFamilyDao fontFamilyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(9) gives the schema version. RoomOpenHelper compares it with the version stored in
    // the file to decide whether to create, migrate or just open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // stream_container_id is the text primary key, so there is at most one theme row per
        // container. theme may be null; etag may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `theme` (`stream_container_id` TEXT NOT NULL, `theme` TEXT, `etag` TEXT NOT NULL, PRIMARY KEY(`stream_container_id`))");
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. src is the only
        // nullable column here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `font_family` (`font_family_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `weight` TEXT NOT NULL, `style` TEXT NOT NULL, `src` TEXT, `filePath` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This string equals the first hash passed to RoomOpenHelper below. On open the stored
        // value is checked against it, so changing one without the other makes the integrity check
        // fail.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f98b227e15b06136e1c7acf4c3de4f3c')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // room_master_table is not dropped; the INSERT OR REPLACE in createAllTables overwrites
        // its row.
        _db.execSQL("DROP TABLE IF EXISTS `theme`");
        _db.execSQL("DROP TABLE IF EXISTS `font_family`");
        // mCallbacks is null when no callback was registered. Callbacks run in list order, after
        // both tables are gone.
        if (AACDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AACDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AACDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this after createAllTables on a new file, so callbacks see the
        // empty tables.
        if (AACDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AACDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AACDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // The handle is stored first so that the tracker setup and the callbacks that follow work
        // against the open database.
        AACDatabase_Impl.this.mDatabase = _db;
        AACDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AACDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AACDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AACDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Drops FTS sync triggers before any migration step runs.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected table layouts with the ones found in the opened database.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, NOT NULL flag, position in the primary key (0 when
        // not a key column), default value and origin. For example, stream_container_id is NOT
        // NULL and the first key column.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTheme = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        _columnsTheme.put("stream_container_id", new androidx.room.util.TableInfo.Column("stream_container_id", "TEXT", true, 1, null, 1));
        _columnsTheme.put("theme", new androidx.room.util.TableInfo.Column("theme", "TEXT", false, 0, null, 1));
        _columnsTheme.put("etag", new androidx.room.util.TableInfo.Column("etag", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTheme = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesTheme = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoTheme = new androidx.room.util.TableInfo("theme", _columnsTheme, _foreignKeysTheme, _indicesTheme);
        // Reads the live layout from the file. A column whose type, nullability or key position
        // differs from the expected one makes equals false.
        final androidx.room.util.TableInfo _existingTheme = androidx.room.util.TableInfo.read(_db, "theme");
        if (!_infoTheme.equals(_existingTheme)) {
          // Returns at the first mismatch, so font_family is not checked when theme already
          // differs. The message carries both layouts for the resulting error.
          return new RoomOpenHelper.ValidationResult(false, "theme(com.torradex.actioncards.feed.data.db.ThemeEntity).\n"
                  + " Expected:\n" + _infoTheme + "\n"
                  + " Found:\n" + _existingTheme);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsFontFamily = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        // font_family_id is the only key column, so its key position is 1.
        _columnsFontFamily.put("font_family_id", new androidx.room.util.TableInfo.Column("font_family_id", "INTEGER", true, 1, null, 1));
        _columnsFontFamily.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFontFamily.put("weight", new androidx.room.util.TableInfo.Column("weight", "TEXT", true, 0, null, 1));
        _columnsFontFamily.put("style", new androidx.room.util.TableInfo.Column("style", "TEXT", true, 0, null, 1));
        _columnsFontFamily.put("src", new androidx.room.util.TableInfo.Column("src", "TEXT", false, 0, null, 1));
        _columnsFontFamily.put("filePath", new androidx.room.util.TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFontFamily = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesFontFamily = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoFontFamily = new androidx.room.util.TableInfo("font_family", _columnsFontFamily, _foreignKeysFontFamily, _indicesFontFamily);
        final androidx.room.util.TableInfo _existingFontFamily = androidx.room.util.TableInfo.read(_db, "font_family");
        if (!_infoFontFamily.equals(_existingFontFamily)) {
          return new RoomOpenHelper.ValidationResult(false, "font_family(com.torradex.actioncards.feed.data.db.FontFamilyEntity).\n"
                  + " Expected:\n" + _infoFontFamily + "\n"
                  + " Found:\n" + _existingFontFamily);
        }
        // Both tables match, so validation passes with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f98b227e15b06136e1c7acf4c3de4f3c", "f39d9603269b2824f65cb406678ad57a");
    // The helper uses config.name and _openCallback, so every create, upgrade and open of the file
    // goes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless main-thread queries were allowed, because the
    // deletes and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction: either both tables are emptied, or on failure neither
      // is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `theme`");
      _db.execSQL("DELETE FROM `font_family`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even if a delete threw. The FULL checkpoint copies logged pages into the
      // main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If this method runs within an outer
      // transaction, endTransaction leaves that transaction open and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table here has an FTS shadow table, and no view reads these tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified only for the tables named here, so a new table must be added to this
    // list to be tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "theme","font_family");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys are the DAO interfaces; values are the converter classes each implementation needs.
    _typeConvertersMap.put(ThemeDao.class, ThemeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FontFamilyDao.class, FontFamilyDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because this database declares no auto-migration specs.
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<androidx.room.migration.Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList() with no arguments returns an empty fixed-size list, so no automatic
    // migrations are offered.
    return Arrays.asList();
  }

  // Lazily creates the DAO once, guarded by double-checked locking.
  @Override
  public FontFamilyDao getFontFamilyDao() {
    if (fontFamilyDao != null) {
      return fontFamilyDao;
    } else {
      // Locking on the database instance serialises this getter with getThemeDao. The inner null
      // check stops two threads that both saw null from each building a DAO.
      synchronized(this) {
        if(fontFamilyDao == null) {
          fontFamilyDao = new FontFamilyDaoImpl(this);
        }
        return fontFamilyDao;
      }
    }
  }

  @Override
  public ThemeDao getThemeDao() {
    // Follows the same pattern as getFontFamilyDao: a fast unlocked read, then a checked creation
    // under the lock, giving one ThemeDaoImpl per database.
    if (themeDao != null) {
      return themeDao;
    } else {
      synchronized(this) {
        if(themeDao == null) {
          themeDao = new ThemeDaoImpl(this);
        }
        return themeDao;
      }
    }
  }
}
