package com.torradex.actioncards.feed.data.db;

import androidx.annotation.NonNull;
import androidx.room.o_2;
import androidx.room.s0_2;
import androidx.room.w_2;

import app.db.StreamContainerDao;
import app.db.StreamContainerDaoImpl;

import h1.g_2;
import h1.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The only table is stream_container. The CREATE and DROP statements, the layout check and the
 * list in g() must all name it.
 */
public final class AACStreamContainerDatabase_Impl extends AACStreamContainerDatabase {
  /**
   * volatile lets the double-checked getter hand other threads a fully built DAO, never a
   * half-initialised one.
   */
  private volatile StreamContainerDao streamContainerDao;

  @Override
  protected h_2 h(@NonNull final o_2 config) {
    final s0_2 _openCallback = new s0_2(config, new s0_2.a_2(1) {
      @Override
      public void a(@NonNull final g_2 _db) {
        // container_id is the primary key, so there is one row per container. All three columns
        // reject null.
        _db.E("CREATE TABLE IF NOT EXISTS `stream_container` (`container_id` TEXT NOT NULL, `card_feed` TEXT NOT NULL, `etag` TEXT NOT NULL, PRIMARY KEY(`container_id`))");
        _db.E("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed key keeps a single row. This hash must equal the first
        // string passed after the callback below; change both together.
        _db.E("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c02c325a474ef12a6cc8642421504b6')");
      }

      @Override
      public void b(@NonNull final g_2 _db) {
        _db.E("DROP TABLE IF EXISTS `stream_container`");
        if (AACStreamContainerDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AACStreamContainerDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AACStreamContainerDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(@NonNull final g_2 _db) {
        if (AACStreamContainerDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AACStreamContainerDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AACStreamContainerDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(@NonNull final g_2 _db) {
        AACStreamContainerDatabase_Impl.this.a = _db;
        AACStreamContainerDatabase_Impl.this.w(_db);
        if (AACStreamContainerDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AACStreamContainerDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AACStreamContainerDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(@NonNull final g_2 _db) {
      }

      @Override
      public void f(@NonNull final g_2 _db) {
        f1.c_2.b(_db);
      }

      // Compares the expected table layout with the one found in the opened database.
      @Override
      @NonNull
      protected s0_2.b_2 g(@NonNull final g_2 _db) {
        final HashMap<String, f1.g_2.a_2> _columnsStreamContainer = new HashMap<String, f1.g_2.a_2>(3);
        // The true flags and the 1 mirror the NOT NULL and PRIMARY KEY clauses in a(). Drift in
        // either makes this check return false.
        _columnsStreamContainer.put("container_id", new f1.g_2.a_2("container_id", "TEXT", true, 1, null, 1));
        _columnsStreamContainer.put("card_feed", new f1.g_2.a_2("card_feed", "TEXT", true, 0, null, 1));
        _columnsStreamContainer.put("etag", new f1.g_2.a_2("etag", "TEXT", true, 0, null, 1));
        final HashSet<f1.g_2.b_2> _foreignKeysStreamContainer = new HashSet<f1.g_2.b_2>(0);
        final HashSet<f1.g_2.d_2> _indicesStreamContainer = new HashSet<f1.g_2.d_2>(0);
        final f1.g_2 _infoStreamContainer = new f1.g_2("stream_container", _columnsStreamContainer, _foreignKeysStreamContainer, _indicesStreamContainer);
        final f1.g_2 _existingStreamContainer = f1.g_2.a(_db, "stream_container");
        // On a mismatch, the message carries both the expected and the found layout.
        if (!_infoStreamContainer.equals(_existingStreamContainer)) {
          return new s0_2.b_2(false, "stream_container(com.torradex.actioncards.feed.data.db.StreamContainer).\n"
                  + " Expected:\n" + _infoStreamContainer + "\n"
                  + " Found:\n" + _existingStreamContainer);
        }
        return new s0_2.b_2(true, null);
      }
    }, "5c02c325a474ef12a6cc8642421504b6", "221c2ff34d8e1b6a9031c532b43a6f40");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected w_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Keep this name in step with the table that a() creates and b() drops.
    return new w_2(this, _shadowTablesMap, _viewTables, "stream_container");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StreamContainerDao.class, StreamContainerDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends e1.a_2>> p() {
    final HashSet<Class<? extends e1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends e1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<e1.b_2> j(
      @NonNull final Map<Class<? extends e1.a_2>, e1.a_2> autoMigrationSpecsMap) {
    // This is an empty fixed-size list, and adding to it throws UnsupportedOperationException.
    return Arrays.asList();
  }

  // Lazily creates the DAO once, guarded by double-checked locking.
  @Override
  public StreamContainerDao getStreamContainerDao() {
    if (streamContainerDao != null) {
      return streamContainerDao;
    } else {
      // This locks on the database instance, which it shares with any other code synchronized on
      // it.
      synchronized(this) {
        if(streamContainerDao == null) {
          streamContainerDao = new StreamContainerDaoImpl(this);
        }
        return streamContainerDao;
      }
    }
  }
}
