/*
 * Sets up a Room database holding one table, stream_container, at schema version 1. The delegate
 * given to RoomOpenHelper creates, drops and checks that table, and relays create, open and
 * destructive-migration events to any registered callbacks. Opening stores the database handle and
 * starts an invalidation tracker on stream_container. clearAllTables empties the same table, and
 * getStreamContainerDao hands out a single lazily built DAO bound to this instance.
 */
package com.torradex.actioncards.feed.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import app.db.StreamContainerDao;
import app.db.StreamContainerDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AACStreamContainerDatabase_Impl extends AACStreamContainerDatabase {
  /**
   * Volatile so that the unlocked read in getStreamContainerDao never sees a partly constructed
   * DAO.
   */
  private volatile StreamContainerDao streamContainerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1. A file with a different stored version goes through RoomOpenHelper's migration
    // path instead of a plain open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // container_id is the text primary key, giving one row per container. card_feed and etag
        // are both NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stream_container` (`container_id` TEXT NOT NULL, `card_feed` TEXT NOT NULL, `etag` TEXT NOT NULL, PRIMARY KEY(`container_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must match the first hash passed to RoomOpenHelper below; a mismatch with the stored row
        // makes opening fail.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c02c325a474ef12a6cc8642421504b6')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Only the entity table is dropped. The master row is replaced when createAllTables runs
        // again.
        _db.execSQL("DROP TABLE IF EXISTS `stream_container`");
        // No callbacks registered leaves mCallbacks null, so the loop is guarded.
        if (AACStreamContainerDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AACStreamContainerDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AACStreamContainerDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (AACStreamContainerDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AACStreamContainerDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AACStreamContainerDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // Assigned before the tracker is initialised and before callbacks run, so both use the
        // open handle.
        AACStreamContainerDatabase_Impl.this.mDatabase = _db;
        AACStreamContainerDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AACStreamContainerDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AACStreamContainerDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AACStreamContainerDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migrations start.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected table layout with the one found in the opened database.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase _db) {
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsStreamContainer = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        // The arguments mean TEXT, NOT NULL, first primary-key column, no default. card_feed and
        // etag use key position 0 because they are not key columns.
        _columnsStreamContainer.put("container_id", new androidx.room.util.TableInfo.Column("container_id", "TEXT", true, 1, null, 1));
        _columnsStreamContainer.put("card_feed", new androidx.room.util.TableInfo.Column("card_feed", "TEXT", true, 0, null, 1));
        _columnsStreamContainer.put("etag", new androidx.room.util.TableInfo.Column("etag", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysStreamContainer = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesStreamContainer = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoStreamContainer = new androidx.room.util.TableInfo("stream_container", _columnsStreamContainer, _foreignKeysStreamContainer, _indicesStreamContainer);
        // Builds the actual layout from the file. Any column differing in type, nullability or key
        // position makes equals false.
        final androidx.room.util.TableInfo _existingStreamContainer = androidx.room.util.TableInfo.read(_db, "stream_container");
        if (!_infoStreamContainer.equals(_existingStreamContainer)) {
          // The failure text names the entity and shows the expected and found layouts side by
          // side.
          return new RoomOpenHelper.ValidationResult(false, "stream_container(com.torradex.actioncards.feed.data.db.StreamContainer).\n"
                  + " Expected:\n" + _infoStreamContainer + "\n"
                  + " Found:\n" + _existingStreamContainer);
        }
        // The table matches, so the open proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5c02c325a474ef12a6cc8642421504b6", "221c2ff34d8e1b6a9031c532b43a6f40");
    // A helper built from config.name and this callback, so every open of the file runs through
    // the delegate.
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
      // The delete runs in a transaction, so a failure leaves the table unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `stream_container`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete. The FULL checkpoint moves WAL content into the main file
      // so that VACUUM can compact it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // Skipped when an outer transaction is still open, since SQLite rejects VACUUM inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty: there are no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // stream_container is the only table whose changes observers can hear about.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stream_container");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation needs.
    _typeConvertersMap.put(StreamContainerDao.class, StreamContainerDaoImpl.getRequiredConverters());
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
    // Returns an empty list, so Room runs no automatic migrations for this database.
    return Arrays.asList();
  }

  // Lazily creates the DAO once, guarded by double-checked locking.
  @Override
  public StreamContainerDao getStreamContainerDao() {
    if (streamContainerDao != null) {
      return streamContainerDao;
    } else {
      // The second check under the lock ensures that only one StreamContainerDaoImpl is created,
      // even when two threads pass the first check together.
      synchronized(this) {
        if(streamContainerDao == null) {
          streamContainerDao = new StreamContainerDaoImpl(this);
        }
        return streamContainerDao;
      }
    }
  }
}
