/*
 * Keeps a theme row per stream container id: the theme as JSON text (or NULL) plus its ETag,
 * converted through FeedJsonConverter on both the write and the read side. getTheme and saveTheme
 * block the calling thread and refuse to run inside a suspending transaction. clearThemes empties
 * the table through Room's coroutine path.
 */
package app.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the theme table of AACDatabase: one theme per stream container, stored as JSON
 * with the ETag it was fetched with.
 */
public final class ThemeDaoImpl implements ThemeDao {
  private final RoomDatabase database;

  private final FeedJsonConverter converter = new FeedJsonConverter();

  public ThemeDaoImpl(final RoomDatabase database) {
    this.database = database;
  }

  @Override
  public ThemeEntity getTheme(final String streamContainerId) {
    final RoomSQLiteQuery _statement =
        RoomSQLiteQuery.acquire("SELECT * FROM theme WHERE stream_container_id = ?", 1);
    _statement.bindString(1, streamContainerId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // No row for this container gives null rather than an entity.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_container_id");
      final int _theme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _etag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      // A NULL theme column reaches parseTheme as null, so what an absent theme turns into is
      // decided by the converter.
      return new ThemeEntity(
          _cursor.getString(_id),
          converter.parseTheme(_cursor.isNull(_theme) ? null : _cursor.getString(_theme)),
          _cursor.getString(_etag));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveTheme(final ThemeEntity theme) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = database.compileStatement(
        "INSERT OR REPLACE INTO `theme` (`stream_container_id`,`theme`,`etag`) VALUES (?,?,?)");
    _stmt.bindString(1, theme.getStreamContainerId());
    // themeToJson may return null, which is stored as NULL; getTheme then reads it back as a null
    // string for parseTheme.
    final String _json = converter.themeToJson(theme.getTheme());
    if (_json == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, _json);
    }
    _stmt.bindString(3, theme.getETag());
    // The single insert gets its own transaction; an exception before setTransactionSuccessful
    // rolls it back, and the finally block always ends the transaction and closes the statement.
    database.beginTransaction();
    try {
      _stmt.executeInsert();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      try {
        _stmt.close();
      } catch (java.io.IOException ignored) {
      }
    }
  }

  @Override
  public Object clearThemes(final Continuation<? super Unit> $completion) {
    // Passing true tells Room this is a write to run in a transaction context; the explicit
    // transaction below commits the delete.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = database.compileStatement("DELETE FROM theme");
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          _stmt.close();
        }
      }
    }, $completion);
  }

  /**
   * No type converters are registered, because JSON conversion is done by hand through the
   * converter field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
