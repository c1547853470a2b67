/*
 * Stores analytics events as flat rows in a SQLite table named analytics_event through Room, and
 * rebuilds the nested event objects when reading them back. On write, the top-level fields and the
 * fields of each nested context go into fixed column positions, and the payload and
 * resolved-variable maps become JSON text through one shared JsonMapper. On read, those column
 * groups are turned back into context objects. Inserts and deletions by identifier are suspending
 * calls run through CoroutinesRoom inside a write transaction. getEvents is a blocking read that
 * Room refuses to run inside a suspending transaction. getEventList hands off to the store
 * interface's default implementation.
 */
package analytics.json;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.torradex.actioncards.analytics.model.AnalyticsEvent;
import com.torradex.actioncards.analytics.model.AnalyticsEventList;
import com.torradex.actioncards.analytics.model.CardContext;
import com.torradex.actioncards.analytics.model.EventContext;
import com.torradex.actioncards.analytics.model.Properties;
import com.torradex.actioncards.analytics.model.SdkContext;
import com.torradex.actioncards.analytics.model.StreamContext;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AnalyticsEventDaoImpl implements AnalyticsEventStore {
  /**
   * The Room database that every statement, query and transaction here runs against; both
   * statement wrappers are tied to it in the constructor.
   */
  private final RoomDatabase database;

  /**
   * Holds the insert SQL and the bind logic for one event; Room compiles the statement and reuses
   * it across inserts.
   */
  private final EntityInsertionAdapter<AnalyticsEvent> insertionAdapter;

  /**
   * Wraps a statement that clears the whole table; as a SharedSQLiteStatement its compiled form
   * can be reused between calls.
   */
  private final SharedSQLiteStatement deleteAdapter;

  /**
   * One converter instance serves both directions, so the JSON format written by bind must be the
   * one read back in getEvents.
   */
  private final JsonMapper converter = new JsonMapper();

  /**
   * Only creates the two statement wrappers; their SQL is compiled by Room when a statement is
   * first acquired, not here.
   */
  public AnalyticsEventDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AnalyticsEvent>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a table constraint, such as a duplicate
        // key, keeping the existing row and raising no error. The 27 column names must stay in the
        // same order as the bind indices used below.
        return "INSERT OR IGNORE INTO `analytics_event` (`siteId`,`eventName`,`userId`,`identifier`,`timestamp`,`subviewId`,`subviewTitle`,`subviewLevel`,`linkMethod`,`url`,`payload`,`resolvedVariables`,`reason`,`message`,`source`,`path`,`statusCode`,`cardPositionInStream`,`streamLength`,`streamLengthVisible`,`displayMode`,`cardInstanceId`,`cardInstanceStatus`,`cardPresentation`,`cardViewState`,`userLocalTimestamp`,`containerId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AnalyticsEvent entity) {
        if (entity.getSiteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSiteId());
        }
        if (entity.getEventName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEventName());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserId());
        }
        if (entity.getIdentifier() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIdentifier());
        }
        if (entity.getTimestamp() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTimestamp());
        }
        // A missing Properties writes NULL into all twelve columns 6–17, and getEvents returns no
        // Properties for a row where all twelve are NULL. So a Properties whose fields all store
        // as NULL reads back as null, not as an empty object.
        final Properties _tmpProperties = entity.getProperties();
        if (_tmpProperties != null) {
          if (_tmpProperties.getSubviewId() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpProperties.getSubviewId());
          }
          if (_tmpProperties.getSubviewTitle() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmpProperties.getSubviewTitle());
          }
          if (_tmpProperties.getSubviewLevel() == null) {
            statement.bindNull(8);
          } else {
            // The Integer level is widened to a long for SQLite; getEvents reads it back with
            // getInt.
            statement.bindLong(8, _tmpProperties.getSubviewLevel());
          }
          if (_tmpProperties.getLinkMethod() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpProperties.getLinkMethod());
          }
          if (_tmpProperties.getUrl() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpProperties.getUrl());
          }
          // The payload map is stored as JSON text; if the converter returns null the column gets
          // NULL.
          final String _tmp = converter.toJson(_tmpProperties.getPayload());
          if (_tmp == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp);
          }
          // Resolved variables use the string-map converter, paired with fromJsonStringMap on the
          // read side; changing one without the other breaks round trips.
          final String _tmp_1 = converter.toJsonStringMap(_tmpProperties.getResolvedVariables());
          if (_tmp_1 == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmp_1);
          }
          if (_tmpProperties.getReason() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpProperties.getReason());
          }
          if (_tmpProperties.getMessage() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpProperties.getMessage());
          }
          if (_tmpProperties.getSource() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpProperties.getSource());
          }
          if (_tmpProperties.getPath() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpProperties.getPath());
          }
          if (_tmpProperties.getStatusCode() == null) {
            statement.bindNull(17);
          } else {
            statement.bindLong(17, _tmpProperties.getStatusCode());
          }
        } else {
          // With no Properties object, every one of its twelve columns must still be bound, here
          // to NULL.
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
        }
        // StreamContext fills columns 18–21; on read it is rebuilt only if at least one of these
        // is non-NULL.
        final StreamContext _tmpStreamContext = entity.getStreamContext();
        if (_tmpStreamContext != null) {
          if (_tmpStreamContext.getCardPositionInStream() == null) {
            statement.bindNull(18);
          } else {
            statement.bindLong(18, _tmpStreamContext.getCardPositionInStream());
          }
          if (_tmpStreamContext.getStreamLength() == null) {
            statement.bindNull(19);
          } else {
            statement.bindLong(19, _tmpStreamContext.getStreamLength());
          }
          if (_tmpStreamContext.getStreamLengthVisible() == null) {
            statement.bindNull(20);
          } else {
            statement.bindLong(20, _tmpStreamContext.getStreamLengthVisible());
          }
          if (_tmpStreamContext.getDisplayMode() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmpStreamContext.getDisplayMode());
          }
        } else {
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
        // CardContext fills columns 22–25, under the same all-NULL-means-absent rule on read.
        final CardContext _tmpCardContext = entity.getCardContext();
        if (_tmpCardContext != null) {
          if (_tmpCardContext.getCardInstanceId() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmpCardContext.getCardInstanceId());
          }
          if (_tmpCardContext.getCardInstanceStatus() == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmpCardContext.getCardInstanceStatus());
          }
          if (_tmpCardContext.getCardPresentation() == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, _tmpCardContext.getCardPresentation());
          }
          if (_tmpCardContext.getCardViewState() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmpCardContext.getCardViewState());
          }
        } else {
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
        }
        final EventContext _tmpEventContext = entity.getEventContext();
        // EventContext has a single column, so a context with a null userLocalTimestamp is stored
        // the same as no context and reads back as null.
        if (_tmpEventContext != null && _tmpEventContext.getUserLocalTimestamp() != null) {
          statement.bindString(26, _tmpEventContext.getUserLocalTimestamp());
        } else {
          statement.bindNull(26);
        }
        final SdkContext _tmpSdkContext = entity.getSdkContext();
        // SdkContext likewise maps to one column, so a null containerId is indistinguishable from
        // a missing SdkContext after reading.
        if (_tmpSdkContext != null && _tmpSdkContext.getContainerId() != null) {
          statement.bindString(27, _tmpSdkContext.getContainerId());
        } else {
          statement.bindNull(27);
        }
      }
    };
    // Having no WHERE clause, this statement removes every row in the table.
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM analytics_event";
        return _query;
      }
    };
  }

  @Override
  public AnalyticsEventList getEventList() {
    // Calls the default implementation on AnalyticsEventStore, passing this instance as the store.
    return AnalyticsEventStore.DefaultImpls.getEventList(this);
  }

  @Override
  public Object addEvent(final AnalyticsEvent event, final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable on its transaction executor; the returned object
    // is what the suspending caller receives through $completion.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is marked successful only after insert returns; if insert throws,
        // endTransaction in the finally block rolls the write back.
        database.beginTransaction();
        try {
          insertionAdapter.insert(event);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking read of every row with no ORDER BY, so rows come back in whatever order SQLite yields
   * them. It must run off the main thread.
   */
  @Override
  public List<AnalyticsEvent> getEvents() {
    final String _sql = "SELECT * from analytics_event";
    // A query with zero bind arguments, taken from Room's pool; it is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if the calling thread is inside a transaction started by a suspending Room call,
    // where a blocking query could deadlock.
    database.assertNotSuspendingTransaction();
    // The false flag means the cursor is used directly rather than copied, and the null signal
    // means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow fails
      // fast if the schema lacks any expected column.
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSubviewId = CursorUtil.getColumnIndexOrThrow(_cursor, "subviewId");
      final int _cursorIndexOfSubviewTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subviewTitle");
      final int _cursorIndexOfSubviewLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "subviewLevel");
      final int _cursorIndexOfLinkMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "linkMethod");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfResolvedVariables = CursorUtil.getColumnIndexOrThrow(_cursor, "resolvedVariables");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "statusCode");
      final int _cursorIndexOfCardPositionInStream = CursorUtil.getColumnIndexOrThrow(_cursor, "cardPositionInStream");
      final int _cursorIndexOfStreamLength = CursorUtil.getColumnIndexOrThrow(_cursor, "streamLength");
      final int _cursorIndexOfStreamLengthVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "streamLengthVisible");
      final int _cursorIndexOfDisplayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "displayMode");
      final int _cursorIndexOfCardInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInstanceId");
      final int _cursorIndexOfCardInstanceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInstanceStatus");
      final int _cursorIndexOfCardPresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "cardPresentation");
      final int _cursorIndexOfCardViewState = CursorUtil.getColumnIndexOrThrow(_cursor, "cardViewState");
      final int _cursorIndexOfUserLocalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocalTimestamp");
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerId");
      // Pre-sized to the row count so the list does not grow while rows are added.
      final List<AnalyticsEvent> _result = new ArrayList<AnalyticsEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AnalyticsEvent _item;
        final String _tmpSiteId;
        if (_cursor.isNull(_cursorIndexOfSiteId)) {
          _tmpSiteId = null;
        } else {
          _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
        }
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpIdentifier;
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _tmpIdentifier = null;
        } else {
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        }
        final Properties _tmpProperties;
        // Properties is rebuilt only when at least one of its twelve columns holds a value. For
        // example, a row whose only non-NULL one is statusCode 404 yields a Properties with
        // statusCode 404 and the other plain fields null.
        if (_cursor.isNull(_cursorIndexOfSubviewId) && _cursor.isNull(_cursorIndexOfSubviewTitle) && _cursor.isNull(_cursorIndexOfSubviewLevel) && _cursor.isNull(_cursorIndexOfLinkMethod) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfPayload) && _cursor.isNull(_cursorIndexOfResolvedVariables) && _cursor.isNull(_cursorIndexOfReason) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfStatusCode)) {
          _tmpProperties = null;
        } else {
          final String _tmpSubviewId;
          if (_cursor.isNull(_cursorIndexOfSubviewId)) {
            _tmpSubviewId = null;
          } else {
            _tmpSubviewId = _cursor.getString(_cursorIndexOfSubviewId);
          }
          final String _tmpSubviewTitle;
          if (_cursor.isNull(_cursorIndexOfSubviewTitle)) {
            _tmpSubviewTitle = null;
          } else {
            _tmpSubviewTitle = _cursor.getString(_cursorIndexOfSubviewTitle);
          }
          final Integer _tmpSubviewLevel;
          if (_cursor.isNull(_cursorIndexOfSubviewLevel)) {
            _tmpSubviewLevel = null;
          } else {
            _tmpSubviewLevel = _cursor.getInt(_cursorIndexOfSubviewLevel);
          }
          final String _tmpLinkMethod;
          if (_cursor.isNull(_cursorIndexOfLinkMethod)) {
            _tmpLinkMethod = null;
          } else {
            _tmpLinkMethod = _cursor.getString(_cursorIndexOfLinkMethod);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final Map<String, Object> _tmpPayload;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfPayload)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfPayload);
          }
          // The JSON text, possibly null, is always passed to the converter, so how the converter
          // treats null decides the payload value.
          _tmpPayload = converter.fromJsonAnyMap(_tmp);
          final Map<String, String> _tmpResolvedVariables;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfResolvedVariables)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfResolvedVariables);
          }
          // Decoded with the string-map reader, matching toJsonStringMap used in bind.
          _tmpResolvedVariables = converter.fromJsonStringMap(_tmp_1);
          final String _tmpReason;
          if (_cursor.isNull(_cursorIndexOfReason)) {
            _tmpReason = null;
          } else {
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
          }
          final String _tmpMessage;
          if (_cursor.isNull(_cursorIndexOfMessage)) {
            _tmpMessage = null;
          } else {
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
          }
          final String _tmpSource;
          if (_cursor.isNull(_cursorIndexOfSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
          }
          final String _tmpPath;
          if (_cursor.isNull(_cursorIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
          }
          final Integer _tmpStatusCode;
          if (_cursor.isNull(_cursorIndexOfStatusCode)) {
            _tmpStatusCode = null;
          } else {
            _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
          }
          // Arguments follow the Properties constructor order, which differs from the column order
          // only in that both must list the same twelve values.
          _tmpProperties = new Properties(_tmpSubviewId,_tmpSubviewTitle,_tmpSubviewLevel,_tmpLinkMethod,_tmpUrl,_tmpPayload,_tmpResolvedVariables,_tmpReason,_tmpMessage,_tmpSource,_tmpPath,_tmpStatusCode);
        }
        final StreamContext _tmpStreamContext;
        // StreamContext is built when any of its four columns is non-NULL; the integer fields come
        // back through getInt.
        if (_cursor.isNull(_cursorIndexOfCardPositionInStream) && _cursor.isNull(_cursorIndexOfStreamLength) && _cursor.isNull(_cursorIndexOfStreamLengthVisible) && _cursor.isNull(_cursorIndexOfDisplayMode)) {
          _tmpStreamContext = null;
        } else {
          final Integer _tmpCardPositionInStream;
          if (_cursor.isNull(_cursorIndexOfCardPositionInStream)) {
            _tmpCardPositionInStream = null;
          } else {
            _tmpCardPositionInStream = _cursor.getInt(_cursorIndexOfCardPositionInStream);
          }
          final Integer _tmpStreamLength;
          if (_cursor.isNull(_cursorIndexOfStreamLength)) {
            _tmpStreamLength = null;
          } else {
            _tmpStreamLength = _cursor.getInt(_cursorIndexOfStreamLength);
          }
          final Integer _tmpStreamLengthVisible;
          if (_cursor.isNull(_cursorIndexOfStreamLengthVisible)) {
            _tmpStreamLengthVisible = null;
          } else {
            _tmpStreamLengthVisible = _cursor.getInt(_cursorIndexOfStreamLengthVisible);
          }
          final String _tmpDisplayMode;
          if (_cursor.isNull(_cursorIndexOfDisplayMode)) {
            _tmpDisplayMode = null;
          } else {
            _tmpDisplayMode = _cursor.getString(_cursorIndexOfDisplayMode);
          }
          _tmpStreamContext = new StreamContext(_tmpCardPositionInStream,_tmpStreamLength,_tmpStreamLengthVisible,_tmpDisplayMode);
        }
        final CardContext _tmpCardContext;
        // CardContext is built when any of its four columns is non-NULL.
        if (_cursor.isNull(_cursorIndexOfCardInstanceId) && _cursor.isNull(_cursorIndexOfCardInstanceStatus) && _cursor.isNull(_cursorIndexOfCardPresentation) && _cursor.isNull(_cursorIndexOfCardViewState)) {
          _tmpCardContext = null;
        } else {
          final String _tmpCardInstanceId;
          if (_cursor.isNull(_cursorIndexOfCardInstanceId)) {
            _tmpCardInstanceId = null;
          } else {
            _tmpCardInstanceId = _cursor.getString(_cursorIndexOfCardInstanceId);
          }
          final String _tmpCardInstanceStatus;
          if (_cursor.isNull(_cursorIndexOfCardInstanceStatus)) {
            _tmpCardInstanceStatus = null;
          } else {
            _tmpCardInstanceStatus = _cursor.getString(_cursorIndexOfCardInstanceStatus);
          }
          final String _tmpCardPresentation;
          if (_cursor.isNull(_cursorIndexOfCardPresentation)) {
            _tmpCardPresentation = null;
          } else {
            _tmpCardPresentation = _cursor.getString(_cursorIndexOfCardPresentation);
          }
          final String _tmpCardViewState;
          if (_cursor.isNull(_cursorIndexOfCardViewState)) {
            _tmpCardViewState = null;
          } else {
            _tmpCardViewState = _cursor.getString(_cursorIndexOfCardViewState);
          }
          _tmpCardContext = new CardContext(_tmpCardInstanceId,_tmpCardInstanceStatus,_tmpCardPresentation,_tmpCardViewState);
        }
        final EventContext _tmpEventContext;
        // EventContext is absent exactly when its single column is NULL.
        if (_cursor.isNull(_cursorIndexOfUserLocalTimestamp)) {
          _tmpEventContext = null;
        } else {
          final String _tmpUserLocalTimestamp;
          if (_cursor.isNull(_cursorIndexOfUserLocalTimestamp)) {
            _tmpUserLocalTimestamp = null;
          } else {
            _tmpUserLocalTimestamp = _cursor.getString(_cursorIndexOfUserLocalTimestamp);
          }
          _tmpEventContext = new EventContext(_tmpUserLocalTimestamp);
        }
        final SdkContext _tmpSdkContext;
        // SdkContext is absent exactly when containerId is NULL.
        if (_cursor.isNull(_cursorIndexOfContainerId)) {
          _tmpSdkContext = null;
        } else {
          final String _tmpContainerId;
          if (_cursor.isNull(_cursorIndexOfContainerId)) {
            _tmpContainerId = null;
          } else {
            _tmpContainerId = _cursor.getString(_cursorIndexOfContainerId);
          }
          _tmpSdkContext = new SdkContext(_tmpContainerId);
        }
        // Identifier and timestamp are read from columns 4 and 5 but come last in the constructor.
        // The eighth argument is passed as null because no column holds a value for it.
        _item = new AnalyticsEvent(_tmpSiteId,_tmpEventName,_tmpUserId,_tmpProperties,_tmpStreamContext,_tmpCardContext,_tmpEventContext,null,_tmpSdkContext,_tmpIdentifier,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading a row throws, so the cursor is closed and the pooled query returned
      // every time.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes rows whose identifier is in the list, building one placeholder per entry. For example,
   * three ids produce "IN (?,?,?)" bound to indices 1, 2 and 3.
   */
  @Override
  public Object removeEvents(final List<String> identifiers,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM analytics_event WHERE identifier IN (");
        StringUtil.appendPlaceholders(_stringBuilder, identifiers.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on each call because the number of placeholders depends on the list size; it is
        // closed in the finally block below.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : identifiers) {
          // A null identifier is bound as NULL, and NULL never equals a value under IN, so it
          // deletes nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // The delete runs inside a transaction that rolls back if executeUpdateDelete throws.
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
   * Reports no Room type converters, since the maps are converted through the JsonMapper field
   * instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
