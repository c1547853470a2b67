/*
 * Defines, creates, checks and opens the SQLite schema behind the analytics database. The schema
 * is one analytics_event table of 27 columns keyed by identifier, plus Room's room_master_table
 * holding the schema's identity hash. createOpenHelper wires a RoomOpenHelper delegate whose hooks
 * create, drop, validate and open that schema, and it passes each event on to any registered
 * callbacks. The other overrides give Room the table to watch for changes, the type converters the
 * DAO needs, no auto-migrations, and one lazily created DAO shared by all callers.
 */
package com.torradex.actioncards.analytics.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import analytics.json.AnalyticsEventDaoImpl;
import analytics.json.AnalyticsEventStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AACAnalyticsDatabase_Impl extends AACAnalyticsDatabase
{
    // Set at most once by getAnalyticsDao. It is volatile so that a thread which sees it non-null
    // outside the lock also sees a fully built DAO.
    private volatile AnalyticsEventStore analyticsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
    {
        // The delegate gets schema version 4. Of the two strings after it, the first is the
        // identity hash that createAllTables writes, and RoomOpenHelper checks the stored hash
        // against them on open to detect a schema that differs from this class.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4)
        {
            @Override
            public void createAllTables(SupportSQLiteDatabase db)
            {
                // Column types and NOT NULL flags here must stay in step with the column map in
                // onValidateSchema, or a freshly created database fails validation on open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_event` (`siteId` TEXT NOT NULL, `eventName` TEXT NOT NULL, `userId` TEXT NOT NULL, `identifier` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `subviewId` TEXT, `subviewTitle` TEXT, `subviewLevel` INTEGER, `linkMethod` TEXT, `url` TEXT, `payload` TEXT, `resolvedVariables` TEXT, `reason` TEXT, `message` TEXT, `source` TEXT, `path` TEXT, `statusCode` INTEGER, `cardPositionInStream` INTEGER, `streamLength` INTEGER, `streamLengthVisible` INTEGER, `displayMode` TEXT, `cardInstanceId` TEXT, `cardInstanceStatus` TEXT, `cardPresentation` TEXT, `cardViewState` TEXT, `userLocalTimestamp` TEXT NOT NULL, `containerId` TEXT, PRIMARY KEY(`identifier`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the single master row, and INSERT OR REPLACE keeps it single if
                // creation runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3fb320542f772d0538dcacb90be9511f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db)
            {
                db.execSQL("DROP TABLE IF EXISTS `analytics_event`");
                // Runs on a destructive migration; each registered callback is told only after the
                // table is gone.
                if (mCallbacks != null)
                {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++)
                    {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db)
            {
                if (mCallbacks != null)
                {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++)
                    {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db)
            {
                // Stores the open handle and starts change tracking before user callbacks run, so
                // any callback that queries already has a working tracker.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null)
                {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++)
                    {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db)
            {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db)
            {
                // No FTS tables exist here, so this only removes triggers Room may have left
                // behind, before any migration touches the tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db)
            {
                // The capacity of 27 matches the column count. In each Column, the boolean marks
                // NOT NULL and the next number is the primary-key position, so only identifier has
                // 1.
                final HashMap<String, TableInfo.Column> _columnsAnalyticsEvent = new HashMap<String, TableInfo.Column>(27);
                _columnsAnalyticsEvent.put("siteId", new TableInfo.Column("siteId", "TEXT", true, 0, null, 1));
                _columnsAnalyticsEvent.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 0, null, 1));
                _columnsAnalyticsEvent.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                _columnsAnalyticsEvent.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, 1));
                _columnsAnalyticsEvent.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
                _columnsAnalyticsEvent.put("subviewId", new TableInfo.Column("subviewId", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("subviewTitle", new TableInfo.Column("subviewTitle", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("subviewLevel", new TableInfo.Column("subviewLevel", "INTEGER", false, 0, null, 1));
                _columnsAnalyticsEvent.put("linkMethod", new TableInfo.Column("linkMethod", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("payload", new TableInfo.Column("payload", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("resolvedVariables", new TableInfo.Column("resolvedVariables", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("statusCode", new TableInfo.Column("statusCode", "INTEGER", false, 0, null, 1));
                _columnsAnalyticsEvent.put("cardPositionInStream", new TableInfo.Column("cardPositionInStream", "INTEGER", false, 0, null, 1));
                _columnsAnalyticsEvent.put("streamLength", new TableInfo.Column("streamLength", "INTEGER", false, 0, null, 1));
                _columnsAnalyticsEvent.put("streamLengthVisible", new TableInfo.Column("streamLengthVisible", "INTEGER", false, 0, null, 1));
                _columnsAnalyticsEvent.put("displayMode", new TableInfo.Column("displayMode", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("cardInstanceId", new TableInfo.Column("cardInstanceId", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("cardInstanceStatus", new TableInfo.Column("cardInstanceStatus", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("cardPresentation", new TableInfo.Column("cardPresentation", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("cardViewState", new TableInfo.Column("cardViewState", "TEXT", false, 0, null, 1));
                _columnsAnalyticsEvent.put("userLocalTimestamp", new TableInfo.Column("userLocalTimestamp", "TEXT", true, 0, null, 1));
                _columnsAnalyticsEvent.put("containerId", new TableInfo.Column("containerId", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsEvent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAnalyticsEvent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAnalyticsEvent = new TableInfo("analytics_event", _columnsAnalyticsEvent, _foreignKeysAnalyticsEvent, _indicesAnalyticsEvent);
                final TableInfo _existingAnalyticsEvent = TableInfo.read(db, "analytics_event");
                // Compares the columns, foreign keys and indices of the table on disk with the
                // expected shape. Any difference, such as a missing containerId or a nullable
                // userLocalTimestamp, returns a failed result carrying both descriptions, and the
                // open fails.
                if (!_infoAnalyticsEvent.equals(_existingAnalyticsEvent))
                {
                    return new RoomOpenHelper.ValidationResult(false, "analytics_event(com.torradex.actioncards.analytics.model.AnalyticsEvent).\n"
                            + " Expected:\n" + _infoAnalyticsEvent + "\n"
                            + " Found:\n" + _existingAnalyticsEvent);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3fb320542f772d0538dcacb90be9511f", "146f0eb5654557d8e5633a54784cd384");
        // Only the context, the file name and the callback are passed, and a null name gives an
        // in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
      // Throws on the main thread unless the builder allowed main-thread queries, because the
      // delete and VACUUM block.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
        // If the delete throws, setTransactionSuccessful is skipped, endTransaction rolls the
        // delete back, and the cleanup in finally still runs.
        super.beginTransaction();
        _db.execSQL("DELETE FROM `analytics_event`");
        super.setTransactionSuccessful();
      } finally {
        super.endTransaction();
        // A full WAL checkpoint moves the freed pages into the main file. VACUUM then shrinks that
        // file, but only when no enclosing transaction is still open, because VACUUM cannot run
        // inside one.
        _db.query("PRAGMA wal_checkpoint(FULL)").close();
        if (!_db.inTransaction()) {
          _db.execSQL("VACUUM");
        }
      }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker()
    {
        // There are no FTS shadow tables or views, so both maps are empty and only analytics_event
        // is watched.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "analytics_event");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        // Room uses this map to check that the converter classes the DAO lists were supplied to
        // the database builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AnalyticsEventStore.class, AnalyticsEventDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
    {
        // Empty, which matches the empty list that getAutoMigrations returns.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // With no auto-migrations, any move from an earlier schema version depends on migrations
        // given to the builder.
        return Arrays.asList();
    }

    @Override
    public AnalyticsEventStore getAnalyticsDao()
    {
        // Double-checked locking: the read without the lock covers the usual case, and the second
        // check inside it stops two threads that both saw null from building two DAOs.
        if (analyticsDao != null)
        {
            return analyticsDao;
        }
        else
        {
            synchronized(this)
            {
                if(analyticsDao == null)
                {
                    analyticsDao = new AnalyticsEventDaoImpl(this);
                }
                return analyticsDao;
            }
        }
    }
}
