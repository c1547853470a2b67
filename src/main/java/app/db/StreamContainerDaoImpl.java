/*
 * Stores each stream container's card feed as JSON text keyed by container id, together with its
 * ETag, and reads it back as a StreamContainer. Writes serialize the CardFeed through
 * FeedJsonConverter, and reads parse it back. The blocking, suspending and observed reads all go
 * through queryOne, so all three map rows the same way. save and findStreamContainer block the
 * calling thread and refuse to run inside a suspending transaction; the other calls go through
 * CoroutinesRoom.
 */
package app.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torradex.actioncards.feed.data.db.StreamContainer;
import com.torradex.actioncards.feed.data.model.CardFeed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the stream_container table: each container's card feed, stored as JSON, with
 * the ETag it was fetched with.
 */
public final class StreamContainerDaoImpl extends StreamContainerDao {
  /**
   * queryOne reads only the first row this query returns.
   */
  private static final String SELECT_ONE = "SELECT * FROM stream_container WHERE container_id = ?";

  private final RoomDatabase database;

  /**
   * Shared by writes and reads, so the JSON that feedToJson writes is what parseFeed reads back.
   */
  private final FeedJsonConverter converter = new FeedJsonConverter();

  public StreamContainerDaoImpl(final RoomDatabase database) {
    this.database = database;
  }

  @Override
  public void save(final StreamContainer container) {
    // Fails fast when called from inside a suspending transaction; this blocking method must run
    // outside one.
    database.assertNotSuspendingTransaction();
    // When the new row conflicts on a unique key, the whole row is replaced, feed and ETag
    // together.
    final SupportSQLiteStatement _stmt = database.compileStatement(
        "INSERT OR REPLACE INTO `stream_container` (`container_id`,`card_feed`,`etag`) VALUES (?,?,?)");
    _stmt.bindString(1, container.getContainerId());
    // The feed is serialized before the transaction starts, so a converter failure leaves the
    // table untouched.
    _stmt.bindString(2, converter.feedToJson(container.getCardFeed()));
    _stmt.bindString(3, container.getETag());
    database.beginTransaction();
    try {
      _stmt.executeInsert();
      database.setTransactionSuccessful();
    } finally {
      // The transaction always ends and the statement is closed even if the insert throws; a
      // failure while closing is ignored.
      database.endTransaction();
      try {
        _stmt.close();
      } catch (java.io.IOException ignored) {
      }
    }
  }

  @Override
  public StreamContainer findStreamContainer(final String streamContainerId) {
    database.assertNotSuspendingTransaction();
    return queryOne(streamContainerId);
  }

  @Override
  public Object loadStreamContainer(final String streamContainerId,
      final Continuation<? super StreamContainer> $completion) {
    // Runs queryOne on Room's executor without a transaction and suspends until it returns either
    // the container or null.
    return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(),
        new Callable<StreamContainer>() {
      @Override
      public StreamContainer call() throws Exception {
        return queryOne(streamContainerId);
      }
    }, $completion);
  }

  /** Emits the stored container again whenever the table changes. */
  @Override
  public LiveData<StreamContainer> observeStreamContainer(final String streamContainerId) {
    // Invalidation works per table, so a change to any container's row reruns the query for this
    // id too.
    return database.getInvalidationTracker().createLiveData(new String[] {"stream_container"}, false,
        new Callable<StreamContainer>() {
      @Override
      public StreamContainer call() throws Exception {
        return queryOne(streamContainerId);
      }
    });
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = database.compileStatement("DELETE FROM stream_container");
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

  /** Replaces the stored feed of a container that is already stored; the ETag stays. */
  @Override
  public Object saveFeed(final CardFeed feed, final String streamContainerId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Only card_feed changes. If no row has that container id, nothing is written and no error
        // is raised.
        final SupportSQLiteStatement _stmt = database.compileStatement(
            "UPDATE stream_container SET card_feed = ? WHERE container_id = ?");
        _stmt.bindString(1, converter.feedToJson(feed));
        _stmt.bindString(2, streamContainerId);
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

  private StreamContainer queryOne(final String streamContainerId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_ONE, 1);
    _statement.bindString(1, streamContainerId);
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // No row for the id gives null, which all three read paths pass on unchanged.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "container_id");
      final int _feed = CursorUtil.getColumnIndexOrThrow(_cursor, "card_feed");
      final int _etag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      // A stored feed that parses to null does not become a container; it throws an
      // IllegalStateException naming the container id.
      final CardFeed _cardFeed = converter.parseFeed(_cursor.getString(_feed));
      if (_cardFeed == null) {
        throw new IllegalStateException("Stored card feed of " + streamContainerId + " is empty");
      }
      return new StreamContainer(_cursor.getString(_id), _cardFeed, _cursor.getString(_etag));
    } finally {
      // The cursor is closed and the query released on every path, including the early null
      // return.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
