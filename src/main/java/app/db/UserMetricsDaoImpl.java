/*
 * Deletes every user_metrics row in one suspending call through Room.
 */
package app.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import dao.UserMetricsDao;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the user_metrics table: clean empties it.
 */
public final class UserMetricsDaoImpl extends UserMetricsDao {
  private final RoomDatabase database;

  public UserMetricsDaoImpl(final RoomDatabase database) {
    this.database = database;
  }

  @Override
  public Object clean(final Continuation<? super Unit> $completion) {
    // Passing true marks the call as a write, so Room runs it in a transaction context; the caller
    // suspends until the delete commits.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = database.compileStatement("DELETE FROM user_metrics");
        database.beginTransaction();
        try {
          // Having no WHERE clause, it removes all rows; on an empty table it simply affects none.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction ends and the statement is closed whether or not the delete threw.
          database.endTransaction();
          _stmt.close();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
