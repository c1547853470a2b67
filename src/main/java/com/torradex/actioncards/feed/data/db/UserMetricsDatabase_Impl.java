/*
 * Sets up a Room database for the single table user_metrics, at schema version 1. RoomOpenHelper
 * drives a delegate that builds the table, drops it on destructive migration and compares its
 * layout on open, forwarding lifecycle events to any registered callbacks. On open, the handle is
 * stored and the invalidation tracker starts watching user_metrics. clearAllTables empties that
 * table, and metricsDao lazily returns one shared DAO built on this instance.
 */
package com.torradex.actioncards.feed.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import dao.UserMetricsDao;
import app.db.UserMetricsDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserMetricsDatabase_Impl extends UserMetricsDatabase {
  /**
   * Volatile so that a non-null value read without the lock in metricsDao points to a fully built
   * DAO.
   */
  private volatile UserMetricsDao userMetricsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 1, which RoomOpenHelper compares with the file's stored version.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // user_id is the only NOT NULL column and the primary key, giving one row per user. etag,
        // byContainer, active and unseen may all be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_metrics` (`user_id` TEXT NOT NULL, `etag` TEXT, `byContainer` TEXT, `active` INTEGER, `unseen` INTEGER, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Kept equal to the first hash passed to RoomOpenHelper below; the stored row is checked
        // against it on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '347c91dcd879a2e3ba272f8c6ab9581a')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Drops the entity table only. createAllTables later overwrites the master row with INSERT
        // OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `user_metrics`");
        // The null check covers the case where no callbacks were registered.
        if (UserMetricsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserMetricsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            UserMetricsDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (UserMetricsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserMetricsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            UserMetricsDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // Set before the tracker and callbacks run, as both rely on the open handle.
        UserMetricsDatabase_Impl.this.mDatabase = _db;
        UserMetricsDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (UserMetricsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserMetricsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            UserMetricsDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Drops FTS sync triggers ahead of any migration.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected table layout with the one found in the opened database.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase _db) {
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsUserMetrics = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        // user_id is NOT NULL and the first key column. The other four columns use false and 0:
        // nullable and not part of the key.
        _columnsUserMetrics.put("user_id", new androidx.room.util.TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsUserMetrics.put("etag", new androidx.room.util.TableInfo.Column("etag", "TEXT", false, 0, null, 1));
        _columnsUserMetrics.put("byContainer", new androidx.room.util.TableInfo.Column("byContainer", "TEXT", false, 0, null, 1));
        // active and unseen are checked as INTEGER affinity, while etag and byContainer are
        // checked as TEXT.
        _columnsUserMetrics.put("active", new androidx.room.util.TableInfo.Column("active", "INTEGER", false, 0, null, 1));
        _columnsUserMetrics.put("unseen", new androidx.room.util.TableInfo.Column("unseen", "INTEGER", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysUserMetrics = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesUserMetrics = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoUserMetrics = new androidx.room.util.TableInfo("user_metrics", _columnsUserMetrics, _foreignKeysUserMetrics, _indicesUserMetrics);
        // Reads the live layout. A change in any column's type, nullability or key position makes
        // equals false.
        final androidx.room.util.TableInfo _existingUserMetrics = androidx.room.util.TableInfo.read(_db, "user_metrics");
        if (!_infoUserMetrics.equals(_existingUserMetrics)) {
          // The error names the entity and lists the expected and found layouts.
          return new RoomOpenHelper.ValidationResult(false, "user_metrics(com.torradex.actioncards.feed.data.db.UserMetricsEntity).\n"
                  + " Expected:\n" + _infoUserMetrics + "\n"
                  + " Found:\n" + _existingUserMetrics);
        }
        // Layout matches, so validation succeeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "347c91dcd879a2e3ba272f8c6ab9581a", "744c72db387739f2a3735e3215c7a3b9");
    // Ties the helper to config.name and this callback, so create, upgrade and open all use the
    // delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is wrapped in a transaction, so a failure leaves every row in place.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_metrics`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally. Checkpointing the WAL first lets VACUUM reclaim the freed pages in the
      // main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only user_metrics is tracked for change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_metrics");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation requires.
    _typeConvertersMap.put(UserMetricsDao.class, UserMetricsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared.
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<androidx.room.migration.Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
    // Empty list: no automatic migrations.
    return Arrays.asList();
  }

  // Lazily creates the DAO once, guarded by double-checked locking.
  @Override
  public UserMetricsDao metricsDao() {
    if (userMetricsDao != null) {
      return userMetricsDao;
    } else {
      // Locking on the database and checking again means that only one UserMetricsDaoImpl is
      // built, even under concurrent first calls.
      synchronized(this) {
        if(userMetricsDao == null) {
          userMetricsDao = new UserMetricsDaoImpl(this);
        }
        return userMetricsDao;
      }
    }
  }
}
