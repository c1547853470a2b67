/*
 * Reads and writes font_family rows through Room on coroutines. loadFontFamilies builds an IN
 * query sized to the given source list and maps each row into a FontFamilyEntity. saveFontFamily
 * upserts one entity inside a write transaction. Both hand a Callable to CoroutinesRoom.execute,
 * which suspends the caller until the database work finishes.
 */
package app.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torradex.actioncards.feed.data.db.FontFamilyEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the font_family table of AACDatabase: downloaded font files looked up by their
 * source URL.
 */
public final class FontFamilyDaoImpl implements FontFamilyDao {
  private final RoomDatabase database;

  public FontFamilyDaoImpl(final RoomDatabase database) {
    this.database = database;
  }

  @Override
  public Object loadFontFamilies(final List<String> sources,
      final Continuation<? super List<FontFamilyEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM font_family WHERE src IN (");
    // One ? is added per source, so the placeholder count matches the bindings below; three
    // sources give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, sources.size());
    _stringBuilder.append(")");
    // The second argument reserves that many bind slots in the pooled query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), sources.size());
    int _argIndex = 1;
    for (String _item : sources) {
      // A null source is bound as NULL, and inside IN it matches no row, since NULL never compares
      // equal.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Passing false marks this as a read with no transaction; the cancellation signal lets the
    // query be abandoned when the coroutine is cancelled.
    return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(),
        new Callable<List<FontFamilyEntity>>() {
      @Override
      public List<FontFamilyEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indices are resolved once by name, so the table's column order does not matter;
          // a missing column throws.
          final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "font_family_id");
          final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _weight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _style = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _src = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
          final int _filePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // Sized to the row count up front, so no matching rows give an empty list, not null.
          final List<FontFamilyEntity> _result = new ArrayList<FontFamilyEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new FontFamilyEntity(
                _cursor.getInt(_id),
                _cursor.getString(_name),
                _cursor.getString(_weight),
                _cursor.getString(_style),
                _cursor.isNull(_src) ? null : _cursor.getString(_src),
                _cursor.getString(_filePath)));
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /** A zero id lets SQLite assign the next one; an existing id replaces that row. */
  @Override
  public Object saveFontFamily(final FontFamilyEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = database.compileStatement(
            "INSERT OR REPLACE INTO `font_family` (`font_family_id`,`name`,`weight`,`style`,`src`,`filePath`) VALUES (nullif(?, 0),?,?,?,?,?)");
        _stmt.bindLong(1, entity.getFontFamilyId());
        _stmt.bindString(2, entity.getName());
        _stmt.bindString(3, entity.getWeight());
        _stmt.bindString(4, entity.getStyle());
        if (entity.getSrc() == null) {
          _stmt.bindNull(5);
        } else {
          _stmt.bindString(5, entity.getSrc());
        }
        _stmt.bindString(6, entity.getFilePath());
        // The insert runs in its own transaction and commits only if setTransactionSuccessful is
        // reached; an exception rolls it back, and the finally block still ends the transaction
        // and closes the statement.
        database.beginTransaction();
        try {
          _stmt.executeInsert();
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
   * Room asks for type converters here; none are listed, because every column is bound as a plain
   * string or long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
