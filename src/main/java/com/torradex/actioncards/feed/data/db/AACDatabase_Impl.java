package com.torradex.actioncards.feed.data.db;

import androidx.annotation.NonNull;
import androidx.room.o_2;
import androidx.room.s0_2;
import androidx.room.w_2;

import app.db.FontFamilyDao;
import app.db.FontFamilyDaoImpl;
import app.db.ThemeDao;
import app.db.ThemeDaoImpl;

import h1.g_2;
import h1.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Two tables live here, theme and font_family. The CREATE and DROP statements, the layout check
 * and the table list in g() must all name the same set.
 */
public final class AACDatabase_Impl extends AACDatabase {
  /**
   * volatile lets the double-checked getter hand other threads a fully built DAO, never a
   * half-initialised one.
   */
  private volatile ThemeDao themeDao;

  private volatile FontFamilyDao fontFamilyDao;

  @Override
  protected h_2 h(@NonNull final o_2 config) {
    final s0_2 _openCallback = new s0_2(config, new s0_2.a_2(9) {
      @Override
      public void a(@NonNull final g_2 _db) {
        // stream_container_id is the primary key, so there is at most one row per container. Only
        // the theme column may hold null.
        _db.E("CREATE TABLE IF NOT EXISTS `theme` (`stream_container_id` TEXT NOT NULL, `theme` TEXT, `etag` TEXT NOT NULL, PRIMARY KEY(`stream_container_id`))");
        // AUTOINCREMENT means SQLite never reuses a font_family_id, even after rows are deleted.
        // src is the only nullable column.
        _db.E("CREATE TABLE IF NOT EXISTS `font_family` (`font_family_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `weight` TEXT NOT NULL, `style` TEXT NOT NULL, `src` TEXT, `filePath` TEXT NOT NULL)");
        _db.E("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed key keeps a single row, so reopening overwrites it. This
        // hash must equal the first string passed after the callback below; change both together.
        _db.E("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f98b227e15b06136e1c7acf4c3de4f3c')");
      }

      @Override
      public void b(@NonNull final g_2 _db) {
        // Both tables are dropped before any entry of h receives b(_db).
        _db.E("DROP TABLE IF EXISTS `theme`");
        _db.E("DROP TABLE IF EXISTS `font_family`");
        if (AACDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AACDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AACDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(@NonNull final g_2 _db) {
        if (AACDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AACDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AACDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(@NonNull final g_2 _db) {
        AACDatabase_Impl.this.a = _db;
        AACDatabase_Impl.this.w(_db);
        if (AACDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AACDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AACDatabase_Impl.this.h.get(_i).c(_db);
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

      // Compares the expected table layouts with the ones found in the opened database.
      @Override
      @NonNull
      protected s0_2.b_2 g(@NonNull final g_2 _db) {
        final HashMap<String, f1.g_2.a_2> _columnsTheme = new HashMap<String, f1.g_2.a_2>(3);
        // The true flags and the 1 line up with the NOT NULL and PRIMARY KEY clauses in a().
        // Change one without the other and the check fails.
        _columnsTheme.put("stream_container_id", new f1.g_2.a_2("stream_container_id", "TEXT", true, 1, null, 1));
        _columnsTheme.put("theme", new f1.g_2.a_2("theme", "TEXT", false, 0, null, 1));
        _columnsTheme.put("etag", new f1.g_2.a_2("etag", "TEXT", true, 0, null, 1));
        final HashSet<f1.g_2.b_2> _foreignKeysTheme = new HashSet<f1.g_2.b_2>(0);
        final HashSet<f1.g_2.d_2> _indicesTheme = new HashSet<f1.g_2.d_2>(0);
        final f1.g_2 _infoTheme = new f1.g_2("theme", _columnsTheme, _foreignKeysTheme, _indicesTheme);
        final f1.g_2 _existingTheme = f1.g_2.a(_db, "theme");
        // A mismatch returns false with both layouts in the message and ends the check, so
        // font_family is then not compared.
        if (!_infoTheme.equals(_existingTheme)) {
          return new s0_2.b_2(false, "theme(com.torradex.actioncards.feed.data.db.ThemeEntity).\n"
                  + " Expected:\n" + _infoTheme + "\n"
                  + " Found:\n" + _existingTheme);
        }
        final HashMap<String, f1.g_2.a_2> _columnsFontFamily = new HashMap<String, f1.g_2.a_2>(6);
        _columnsFontFamily.put("font_family_id", new f1.g_2.a_2("font_family_id", "INTEGER", true, 1, null, 1));
        _columnsFontFamily.put("name", new f1.g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsFontFamily.put("weight", new f1.g_2.a_2("weight", "TEXT", true, 0, null, 1));
        _columnsFontFamily.put("style", new f1.g_2.a_2("style", "TEXT", true, 0, null, 1));
        _columnsFontFamily.put("src", new f1.g_2.a_2("src", "TEXT", false, 0, null, 1));
        _columnsFontFamily.put("filePath", new f1.g_2.a_2("filePath", "TEXT", true, 0, null, 1));
        final HashSet<f1.g_2.b_2> _foreignKeysFontFamily = new HashSet<f1.g_2.b_2>(0);
        final HashSet<f1.g_2.d_2> _indicesFontFamily = new HashSet<f1.g_2.d_2>(0);
        final f1.g_2 _infoFontFamily = new f1.g_2("font_family", _columnsFontFamily, _foreignKeysFontFamily, _indicesFontFamily);
        final f1.g_2 _existingFontFamily = f1.g_2.a(_db, "font_family");
        if (!_infoFontFamily.equals(_existingFontFamily)) {
          return new s0_2.b_2(false, "font_family(com.torradex.actioncards.feed.data.db.FontFamilyEntity).\n"
                  + " Expected:\n" + _infoFontFamily + "\n"
                  + " Found:\n" + _existingFontFamily);
        }
        return new s0_2.b_2(true, null);
      }
    }, "f98b227e15b06136e1c7acf4c3de4f3c", "f39d9603269b2824f65cb406678ad57a");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected w_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These are the same table names that a() creates and b() drops. There are no shadow tables or
    // views.
    return new w_2(this, _shadowTablesMap, _viewTables, "theme","font_family");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ThemeDao.class, ThemeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FontFamilyDao.class, FontFamilyDaoImpl.getRequiredConverters());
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
    // With no arguments this is an empty fixed-size list, and adding to it throws
    // UnsupportedOperationException.
    return Arrays.asList();
  }

  // Lazily creates the DAO once, guarded by double-checked locking.
  @Override
  public FontFamilyDao getFontFamilyDao() {
    if (fontFamilyDao != null) {
      return fontFamilyDao;
    } else {
      // This locks on the database itself, so this getter and getThemeDao wait on the same
      // monitor.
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
