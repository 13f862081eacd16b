package sg.ixvalin.sdk.message.database.content;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.datatype.SimpleMessage;
import sg.cymeza.voicechat.UriUtils;
import sg.cymeza.voicechat.MessageInserter;
import sg.cymeza.voicechat.RecallMessageTask;
import sg.cymeza.voicechat.StatReportTask;
import sg.cymeza.voicechat.RecallRefreshTask;
import sg.cymeza.voicechat.ChatManager;
import sg.cymeza.voicechat.FailPendingMessagesTask;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.UpdateSendOutMessagesTask;
import sg.cymeza.voicechat.SQLiteDatabaseWrapper;
import sg.cymeza.voicechat.StateUtils;
import sg.cymeza.voicechat.DatabaseFactory2;
import sg.cymeza.voicechat.SortedLongObjectMap;
import sg.cymeza.voicechat.DatabaseUtils;
import sg.cymeza.voicechat.MessageBatchUpdateTask;
import sg.cymeza.voicechat.AppInfo2;
import sg.cymeza.voicechat.UpdateReadStatusTask;
import sg.cymeza.voicechat.MessageTable;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.ImMessageFactory;
import sg.cymeza.voicechat.ReceiveMessagesTask;
import sg.cymeza.voicechat.ActionMessageTask;
import sg.cymeza.voicechat.RefreshTask;
import sg.cymeza.voicechat.MainThreadBus;
import sg.cymeza.voicechat.UpdateMessageChatTypeTask;
import sg.cymeza.voicechat.UpdateSendSeqTask;
import sg.cymeza.voicechat.Tracer;

/**
 * Each entry point returns null or a negative number on bad input rather than throwing, so callers
 * must check results; the per-uid database is fetched again on every call.
 */
public class MessageProvider extends ContentProvider {
  /**
   * Filled lazily by getAuthority on first use. The matcher patterns in the static block are
   * registered with whatever value it has at class load, so assigning a different authority later
   * changes the built URIs but not the patterns they must match.
   */
  public static String authority;
  /**
   * Shared by all instances and filled once in the static block; a path that fits no pattern gives
   * NO_MATCH, which every switch below sends to its default branch.
   */
  public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  /**
   * Match codes returned by uriMatcher; each CRUD method accepts only its own subset and logs and
   * rejects the rest.
   */
  private static final int CODE_ALL_MESSAGES = 1;
  private static final int CODE_DELETE_ALL = 2;
  private static final int CODE_MESSAGES_FROM_SERVICE = 3;
  private static final int CODE_MESSAGE_FROM_SERVICE_BY_SERVER_MSG_ID = 5;
  private static final int CODE_ALL_MESSAGES_BY_CHAT_ID = 6;
  private static final int CODE_SINGLE_MESSAGE_BY_MSG_ID_AND_CHAT_ID = 7;
  private static final int CODE_SINGLE_MESSAGE_BY_SERVER_MSG_ID_AND_CLIENT_MSG_ID = 8;
  private static final int CODE_ALL_MESSAGES_BY_SERVICE_AND_ACTION = 9;
  private static final int CODE_SINGLE_MESSAGE_BY_SERVICE_AND_MSG_ID_AND_ACTION = 10;
  private static final int CODE_MESSAGES_FROM_SERVICE_BY_SERVICE_TIMESTAMP = 11;
  private static final int CODE_UPDATE_AND_NOTIFY_RECALL_MESSAGES = 12;
  private static final int CODE_MESSAGES_BY_INDEX = 13;
  private static final int CODE_MESSAGES_BULK_UPDATE = 14;

  /**
   * Action codes read from the "action" path segment. ACTION_UPDATE_ALL_DATA and
   * ACTION_UPDATE_MESSAGE_SEND_STATUS_TO_FAIL share the value 2; bulkInsert reads 2 as the first
   * and update reads it as the second.
   */
  private static final int ACTION_UPDATE_ALL_SEND_STATUS_TO_FAIL = 1;
  private static final int ACTION_UPDATE_ALL_DATA = 2;
  private static final int ACTION_UPDATE_MESSAGE_SEND_STATUS_TO_FAIL = 2;
  private static final int ACTION_UPDATE_MESSAGE_SEND_STATUS_TO_SUCCESS = 3;
  private static final int ACTION_INSERT = 5;
  private static final int ACTION_UPDATE_MESSAGE_CHAT_TYPE = 6;
  private static final int ACTION_UPDATE_MESSAGE_SEND_SEQ = 7;

  /**
   * Negative results of bulkInsert, kept apart from row counts, which are zero or more. Other
   * empty-input branches of bulkInsert return 0 instead of ERROR_EMPTY_VALUES.
   */
  private static final int ERROR_EMPTY_VALUES = -40;
  private static final int ERROR_UID_IS_ZERO = -41;
  private static final int ERROR_NULL_DATABASE = -42;

  /**
   * Public state shared with MessageInserter, which receives this provider. After the latch opens,
   * totalInserted grows by pendingCount; within this class it is only ever increased, and
   * bulkInsert returns it for ACTION_INSERT.
   */
  public int pendingCount;
  public int totalInserted;

  static {
    uriMatcher.addURI(getAuthority(), "messages/#",
        CODE_ALL_MESSAGES);

    uriMatcher.addURI(getAuthority(), "messages/#/delete_all",
        CODE_DELETE_ALL);

    uriMatcher.addURI(getAuthority(), "messages/#/service_ps",
        CODE_MESSAGES_FROM_SERVICE);

    uriMatcher.addURI(getAuthority(), "messages/#/msg_id/#",
        CODE_MESSAGE_FROM_SERVICE_BY_SERVER_MSG_ID);

    uriMatcher.addURI(getAuthority(), "messages/#/chat_id/#",
        CODE_ALL_MESSAGES_BY_CHAT_ID);

    uriMatcher.addURI(getAuthority(), "messages/#/msg_id/#/chat_id/#",
        CODE_SINGLE_MESSAGE_BY_MSG_ID_AND_CHAT_ID);

    uriMatcher.addURI(getAuthority(), "messages/#/service_ps/msg_id/#",
        CODE_SINGLE_MESSAGE_BY_SERVER_MSG_ID_AND_CLIENT_MSG_ID);

    uriMatcher.addURI(getAuthority(), "messages/#/service_ps/action/#", CODE_ALL_MESSAGES_BY_SERVICE_AND_ACTION);
    uriMatcher.addURI(getAuthority(), "messages/#/service_ps/msg_id/#/action/#",
        CODE_SINGLE_MESSAGE_BY_SERVICE_AND_MSG_ID_AND_ACTION);
    uriMatcher.addURI(getAuthority(), "messages/#/service_ps/service_timestamp/#",
        CODE_MESSAGES_FROM_SERVICE_BY_SERVICE_TIMESTAMP);

    // The recall path carries every value needed to build a placeholder message when the update in
    // update() touches no row: chat id, chat type, send time, sender uid, send seq, op code and
    // the notify flag.
    uriMatcher.addURI(
        getAuthority(), "messages/#/recall/chat_id/#/chat_type/#/send_time/#/from_uid/#/send_seq/#/op_code/#/is_notify_recall/#",
        CODE_UPDATE_AND_NOTIFY_RECALL_MESSAGES);
    // Only query serves CODE_MESSAGES_BY_INDEX, narrowing by msg_type and chat_id; update rejects
    // it and bulkInsert and delete fall to their defaults.
    uriMatcher.addURI(getAuthority(), "messages/#/msg_type/chat_id/#/msg_type/#", CODE_MESSAGES_BY_INDEX);
    uriMatcher.addURI(getAuthority(), "messages/#/msg_type/chat_id/#/msg_type/#", CODE_MESSAGES_BY_INDEX);
    // Handled only by bulkInsert, where each ContentValues is written as is to the row named by
    // its own message id.
    uriMatcher.addURI(getAuthority(), "messages/#/bulk_update", CODE_MESSAGES_BULK_UPDATE);
  }

  public MessageProvider() {
  }

  /**
   * Builds messages/<uid>/service_ps/action/<action>, matching
   * CODE_ALL_MESSAGES_BY_SERVICE_AND_ACTION. Returns null when uid is 0; the action value is not
   * checked.
   */
  public static Uri getServicePsUriWithAction(int uid, int action) {
    if (uid == 0) {
      YYLog.error("imsdk-db",
          "MessageProvider#getServicePsContentUriWithAction, error, uid is 0.");
      return null;
    }
    Uri.Builder builder = MessageProvider.getBaseUriBuilder(uid);
    if (builder != null) {
      builder.appendPath("service_ps");
      builder.appendPath("action");
      builder.appendPath(String.valueOf(action));
      return builder.build();
    }
    return null;
  }

  /**
   * Builds messages/<uid>/service_ps/msg_id/<msgId>/action/<action>. Note the parameter order
   * (action before msgId) differs from the path order. Returns null for uid 0 or msgId 0 or below.
   */
  public static Uri getServerPsUriWithMsgIdAndAction(int uid, int action, long msgId) {
    if (uid == 0) {
      YYLog.error("imsdk-db",
          "MessageProvider#getServerPsContentUriWithMsgIdAndAction, error, uid is 0.");
      return null;
    }
    if (msgId <= 0) {
      YYLog.error("imsdk-db",
          "MessageProvider#getServerPsContentUriWithMsgIdAndAction, error, msgId is " + msgId + ".");
      return null;
    }
    Uri.Builder builder = MessageProvider.getBaseUriBuilder(uid);
    if (builder != null) {
      builder.appendPath("service_ps");
      builder.appendPath("msg_id");
      builder.appendPath(String.valueOf(msgId));
      builder.appendPath("action");
      builder.appendPath(String.valueOf(action));
      return builder.build();
    }
    return null;
  }

  /** Builds messages/<uid>/delete_all, which matches CODE_DELETE_ALL. Returns null for uid 0. */
  public static Uri getDeleteAllContentUri(int uid) {
    if (uid == 0) {
      YYLog.error("imsdk-db", "MessageProvider#getDeleteAllContentUri, error, uid is 0.");
      return null;
    }
    Uri.Builder builder = getBaseUriBuilder(uid);
    if (builder != null) {
      builder.appendPath("delete_all");
      return builder.build();
    }
    return null;
  }

  /**
   * Builds plain messages/<uid>, matching CODE_ALL_MESSAGES, the only code insert accepts; null
   * for uid 0.
   */
  public static Uri getContentUri(int uid) {
    if (uid == 0) {
      YYLog.error("imsdk-db", "MessageProvider#getContentUri, error, uid is 0.");
      return null;
    }
    Uri.Builder builder = getBaseUriBuilder(uid);
    if (builder != null) {
      return builder.build();
    }
    return null;
  }

  /**
   * Shared prefix for every URI helper: content scheme, the lazily computed authority, "messages",
   * then the uid segment. Returns null for uid 0, which each helper passes on as null.
   */
  public static Uri.Builder getBaseUriBuilder(int uid) {
    if (uid == 0) {
      YYLog.error("imsdk-db", "MessageProvider#getBaseUriBuilder, error, uid is 0.");
      return null;
    }
    String authority = getAuthority();
    Uri.Builder builder = new Uri.Builder();
    builder.scheme(ContentResolver.SCHEME_CONTENT);
    builder.authority(authority);
    builder.appendPath("messages");
    // uid is treated as unsigned in the path
    builder.appendPath(String.valueOf(uid & 0xFFFFFFFFL));
    // Example: uid -1 gives the segment 4294967295, because the mask keeps the low 32 bits as a
    // positive long; casting that long back with (int), as the CRUD methods do with the parsed
    // uid, yields -1 again.
    return builder;
  }

  /**
   * TextUtils.isEmpty treats both null and "" as unset, so the package-based value is computed on
   * first call and reused after that.
   */
  public static String getAuthority() {
    if (TextUtils.isEmpty(authority)) {
      authority = AppInfo2.getPackageName() + ".content.provider.message";
    }
    return authority;
  }

  /**
   * Sets up ChatManager with the provider's context before any request arrives, since every CRUD
   * method below calls ChatManager.getInstance(). Returning true reports a successful start.
   */
  @Override
  public final boolean onCreate() {
    ChatManager.initialize(getContext());
    return true;
  }

  @Override
  public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    YYLog.debug("imsdk-db",
        "MessageProvider#query messages table. uri:{" + uri + "}");
    // A uid of 0 marks a missing or unusable uid segment; the call stops here and hands back no
    // cursor.
    long uid = UriUtils.getPathParameter(uri, "uid");
    if (uid == 0) {
      YYLog.error("imsdk-db", "MessageProvider#query messages table error, uid is 0.");
      return null;
    }
    SQLiteDatabaseWrapper db = DatabaseFactory2.getDatabase((int) uid);
    if (db == null) {
      YYLog.error("imsdk-db",
          "MessageProvider#query messages table error, db is null.");
      return null;
    }
    // refreshChat runs before the URI is matched, so it happens even for URIs that end in the
    // default branch.
    ChatManager.getInstance().refreshChat((int) uid);
    switch (uriMatcher.match(uri)) {
      case CODE_ALL_MESSAGES:
      case CODE_MESSAGES_FROM_SERVICE:
      case CODE_MESSAGES_BY_INDEX:
      case CODE_MESSAGE_FROM_SERVICE_BY_SERVER_MSG_ID:
      case CODE_ALL_MESSAGES_BY_CHAT_ID:
      case CODE_SINGLE_MESSAGE_BY_MSG_ID_AND_CHAT_ID:
      case CODE_SINGLE_MESSAGE_BY_SERVER_MSG_ID_AND_CLIENT_MSG_ID:
      case CODE_ALL_MESSAGES_BY_SERVICE_AND_ACTION:
      case CODE_SINGLE_MESSAGE_BY_SERVICE_AND_MSG_ID_AND_ACTION: {
        long msgId = UriUtils.getPathParameter(uri, "msg_id");
        long chatId = UriUtils.getPathParameter(uri, "chat_id");
        long msgType = UriUtils.getPathParameter(uri, "msg_type");
        // Narrowing order: msg_id with chat_id, then msg_type with chat_id, then msg_id alone,
        // then chat_id alone; msg_type without chat_id is ignored. msg_id and msg_type must be
        // positive, chat_id only nonzero. Example: msg_id 5, chat_id 9 and selection "status = 4"
        // give "_id = 5 AND chat_id = 9 AND status = 4".
        if (msgId > 0 && chatId != 0) {
          if (!TextUtils.isEmpty(selection)) {
            selection = "_id = " + msgId + " AND " +
                "chat_id = " + chatId + " AND " + selection;
          } else {
            selection = "_id = " + msgId + " AND " +
                "chat_id = " + chatId;
          }
        } else if (msgType > 0 && chatId != 0) {
          if (TextUtils.isEmpty(selection)) {
            selection = "msg_type = " + msgType + " AND " +
                "chat_id = " + chatId;
          } else {
            selection = "msg_type = " + msgType + " AND " +
                "chat_id = " + chatId + " AND " + selection;
          }
        } else if (msgId > 0) {
          if (!TextUtils.isEmpty(selection)) {
            selection = "_id = " + msgId + " AND " + selection;
          } else {
            selection = "_id = " + msgId;
          }

        } else if (chatId != 0) {
          if (TextUtils.isEmpty(selection)) {
            selection = "chat_id = " + chatId;
          } else {
            selection = "chat_id = " + chatId + " AND " + selection;
          }
        }
        // The cursor goes back to the caller unclosed; the caller owns it and must close it.
        return db.query(
            "messages",
            projection,
            selection,
            selectionArgs,
            sortOrder
        );
      }

      default: {
        YYLog.error("imsdk-db",
            "MessageProvider#query messages table with unknown uri:" + uri);
        return null;
      }
    }
  }

  /**
   * Only CODE_ALL_MESSAGES and CODE_MESSAGES_FROM_SERVICE get a MIME type: item when a positive
   * msg_id is read from the path, directory otherwise. Every other URI gets null.
   */
  @Override
  public final String getType(Uri uri) {
    int matched = uriMatcher.match(uri);
    if (matched == CODE_ALL_MESSAGES ||
        matched == CODE_MESSAGES_FROM_SERVICE) {
      long msgId = UriUtils.getPathParameter(uri, "msg_id");
      if (msgId > 0) {
        return "vnd.android.cursor.item/vnd.diwt.message";
      } else {
        return "vnd.android.cursor.dir/vnd.diwt.message";
      }
    }
    return null;
  }

  /**
   * Inserts one row on CODE_ALL_MESSAGES only. On success returns the URI with the new row id
   * appended, e.g. messages/42 plus id 17 gives messages/42/17; a row id of 0 or below gives null.
   */
  @Override
  public final Uri insert(Uri uri, ContentValues values) {
    YYLog.debug("imsdk-db",
        "MessageProvider#insert messages table values[" + values + "], uri:{" + uri + "}");
    long uid = UriUtils.getPathParameter(uri, "uid");
    if (uid == 0) {
      YYLog.error("imsdk-db", "MessageProvider#insert messages table error, uid is 0.");
      return null;
    }
    SQLiteDatabaseWrapper db = DatabaseFactory2.getDatabase((int) uid);
    if (db == null) {
      YYLog.error("imsdk-db",
          "MessageProvider#insert messages table error, db is null.");
      return null;
    }
    ChatManager.getInstance().refreshChat((int) uid);
    switch (uriMatcher.match(uri)) {
      case CODE_ALL_MESSAGES: {
        long messageId = db.insert("messages", values, null);
        if (messageId > 0) {
          return ContentUris.withAppendedId(uri, messageId);
        }
        return null;
      }
      default: {
        YYLog.error("imsdk-db",
            "MessageProvider#insert messages table with unknown uri:" + uri);
        return null;
      }
    }
  }

  /**
   * Returns the number of rows written for most codes, -1 for an unsupported URI or action,
   * ERROR_UID_IS_ZERO, ERROR_NULL_DATABASE or ERROR_EMPTY_VALUES for bad input, and totalInserted
   * for ACTION_INSERT.
   */
  @Override
  public final int bulkInsert(Uri uri, ContentValues[] values) {
    YYLog.debug("imsdk-db",
        "MessageProvider#bulkInsert messages table, uri:{" + uri + "}");
    long uid = UriUtils.getPathParameter(uri, "uid");
    if (uid == 0) {
      YYLog.error("imsdk-db",
          "MessageProvider#bulkInsert messages table error, uid is 0.");
      return ERROR_UID_IS_ZERO;
    }
    SQLiteDatabaseWrapper db = DatabaseFactory2.getDatabase((int) uid);
    if (db == null) {
      YYLog.error("imsdk-db",
          "MessageProvider#bulkInsert data into messages table error, db is null.");
      return ERROR_NULL_DATABASE;
    }

    ChatManager.getInstance().refreshChat((int) uid);
    int count = 0;

    switch (uriMatcher.match(uri)) {
      case CODE_ALL_MESSAGES: {
        // All rows share one transaction. A row whose insert returns 0 or below is just not
        // counted; the transaction is still committed with the other rows.
        if (values != null && values.length > 0) {
          db.beginTransaction();
          for (ContentValues value : values) {
            if (db.insert("messages", value, null) > 0) {
              count++;
            }
          }
          db.setTransactionSuccessful();
          db.endTransaction();
        } else {
          YYLog.error("imsdk-db", "MessageProvider#insertMessages, values is empty.");
        }
        break;
      }
      // Moves failed messages newer than the server timestamp back to just below it. Rows are read
      // newest first, and row i gets serviceTimestamp - i. Example: timestamp 1000 and failed rows
      // at 1500, 1300 and 1100 become 1000, 999 and 998, keeping their relative order.
      case CODE_MESSAGES_FROM_SERVICE_BY_SERVICE_TIMESTAMP: {
        long serviceTimestamp =
            UriUtils.getPathParameter(uri, "service_timestamp");
        if (serviceTimestamp == 0) {
          YYLog.error("imsdk-message",
              "MessageProvider#bulkInsert adjust send fail msgs time error, serviceTimestamp is 0");
          count = -1;
        } else {
          ArrayList<SimpleMessage> sendFailMsgs = new ArrayList<>();
          ArrayList<SimpleMessage> changedTimeMsgs = new ArrayList<>();
          String[] columns = new String[] {
              "_id",
              "chat_id",
              "status",
              "time"
          };
          // Placeholders keep the timestamp, uid and status values as bound arguments instead of
          // text spliced into the SQL.
          String selection = "time > ? AND uid = ? AND (status = ? OR status = ?)";
          // statuses of messages that failed to send
          String[] selectionArgs = new String[] {
              String.valueOf(serviceTimestamp),
              String.valueOf((int) uid),
              String.valueOf(4),
              String.valueOf(7)
          };

          Cursor c = null;
          try {
            // The transaction opened here stays open across the query and all the time updates
            // below; it is committed in one of the two branches after the cursor is closed.
            db.beginTransaction();
            c = db.query(
                "messages",
                columns,
                selection,
                selectionArgs,
                "time DESC"
            );

            if (c != null && c.moveToFirst()) {
              do {
                ContentValues cv = new ContentValues();
                cv.put("_id",
                    c.getLong(c.getColumnIndex("_id")));
                cv.put("chat_id",
                    c.getLong(c.getColumnIndex("chat_id")));
                cv.put("status",
                    c.getInt(c.getColumnIndex("status")));
                cv.put("time",
                    c.getLong(c.getColumnIndex("time")));
                SimpleMessage msg = new SimpleMessage();
                msg.copyFrom(cv);
                sendFailMsgs.add(msg);
              } while (c.moveToNext());
            }
          } catch (Exception e) {
            YYLog.errorWithThrowable("imsdk-message",
                "MessageProvider#adjustSendFailMsgsTime error", e);
          } finally {
            if (c != null && !c.isClosed()) {
              c.close();
            }
          }

          if (sendFailMsgs.isEmpty()) {
            db.setTransactionSuccessful();
            db.endTransaction();
          } else {
            for (int i = 0; i < sendFailMsgs.size(); ++i) {
              ContentValues cv = new ContentValues();
              // The offset i is the row's place in the newest-first order, so the newest failed
              // message keeps the timestamp itself.
              long time = serviceTimestamp - i;
              cv.put("time", time);
              if (db.update("messages", cv,
                  "_id = " + sendFailMsgs.get(i).msgId, null) > 0) {
                SimpleMessage msg = sendFailMsgs.get(i);
                msg.time = time;
                changedTimeMsgs.add(msg);
                count++;
              }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            // Only rows whose update touched a row are reported, each carrying its new time.
            if (!changedTimeMsgs.isEmpty()) {
              final ChatManager cm = ChatManager.getInstance();
              ThreadUtils2.runOrPost(new UpdateSendOutMessagesTask(cm, changedTimeMsgs));
            }

          }
        }
        break;
      }
      // Writes each ContentValues unchanged to the row named by its own id, read through
      // SimpleMessage.copyFrom. Entries with an id of 0 or below are skipped. Empty or null input
      // returns 0 before any transaction starts.
      case CODE_MESSAGES_BULK_UPDATE: {
        if (values == null || values.length <= 0) {
          return count;
        }
        ArrayList<SimpleMessage> updateMessageList = new ArrayList<>();
        db.beginTransaction();
        for (ContentValues value : values) {
          SimpleMessage message = new SimpleMessage();
          message.copyFrom(value);
          if (message.msgId <= 0) {
            continue;
          }

          long updateRows = db.update("messages",
                  value,
                  "_id=" + message.msgId,
                  null);
          if (updateRows > 0) {
            updateMessageList.add(message);
            count++;
          }
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        if (!updateMessageList.isEmpty()) {
          final ChatManager cm = ChatManager.getInstance();
          ThreadUtils2.runOrPost(new UpdateSendOutMessagesTask(cm, updateMessageList));
        }
        break;
      }
      // Both codes read the action from the path; only ACTION_UPDATE_ALL_DATA and ACTION_INSERT
      // are served, and any other action returns -1.
      case CODE_MESSAGES_FROM_SERVICE:
      case CODE_ALL_MESSAGES_BY_SERVICE_AND_ACTION: {
        long action = UriUtils.getPathParameter(uri, "action");
        // Only status and time are copied from each entry; any other keys in the incoming
        // ContentValues are not written.
        if (action == ACTION_UPDATE_ALL_DATA) {
          if (values == null || values.length <= 0) {
            return count;
          }
          ArrayList<SimpleMessage> updateMessageList = new ArrayList<>();
          db.beginTransaction();
          for (ContentValues value : values) {
            SimpleMessage message = new SimpleMessage();
            message.copyFrom(value);
            if (message.msgId <= 0) {
              continue;
            }
            ContentValues cv = new ContentValues();
            cv.put("status", message.status);
            cv.put("time", message.time);
            long updateRows = db.update("messages",
                cv,
                "_id=" + message.msgId,
                null);
            if (updateRows > 0) {
              updateMessageList.add(message);
              count++;
            }
          }
          db.setTransactionSuccessful();
          db.endTransaction();
          if (!updateMessageList.isEmpty()) {
            final ChatManager cm = ChatManager.getInstance();
            ThreadUtils2.runOrPost(new UpdateSendOutMessagesTask(cm, updateMessageList));
          }
          return count;
        } else if (action == ACTION_INSERT) {
          if (values == null || values.length <= 0) {
            YYLog.error("imsdk-db", "MessageProvider#insertNewMessages, values is empty.");
            return ERROR_EMPTY_VALUES;
          }

          SortedLongObjectMap<List<ImMessage>> receivedMessages =
              new SortedLongObjectMap<List<ImMessage>>();

          SortedLongObjectMap<List<ImMessage>> feedActionChats =
              new SortedLongObjectMap<List<ImMessage>>();
          ArrayList<ImMessage> feedChatList = new ArrayList<>();

          SortedLongObjectMap feedMessageInfo =
              new SortedLongObjectMap();

          SortedLongObjectMap<List<ImMessage>> configMessageInfo =
              new SortedLongObjectMap<List<ImMessage>>();

          SortedLongObjectMap<List<ImMessage>> inc0402Messages =
              new SortedLongObjectMap<List<ImMessage>>();
          ArrayList<ImMessage> actionMessages = new ArrayList<>();
          ArrayList<ContentValues> chatFunnelValuesList = new ArrayList<>();

          long startTime = SystemClock.elapsedRealtime();
          // The latch has a count of one and is passed to MessageInserter. This thread blocks on
          // it, so the collections are not read while the insert work may still be filling them.
          CountDownLatch countDownLatch = new CountDownLatch(1);
          ThreadUtils2.runOrPost(new MessageInserter(
              this,
              db,
              values,
              chatFunnelValuesList,
              receivedMessages,
              (int) uid,
              feedMessageInfo,
              feedActionChats,
              feedChatList,
              configMessageInfo,
              inc0402Messages,
              actionMessages,
              countDownLatch
          ));

          try {
            // On interrupt the flag is set again and the method goes on with whatever the
            // collections hold at that point.
            countDownLatch.await();
          } catch (InterruptedException e) {
            YYLog.errorWithThrowable(
                "imsdk-message",
                "MessageProvider#insertNewMessages error", e
            );
            Thread.currentThread().interrupt();
          }

          // send chat funnel data
          if (receivedMessages.size() > 0) {
            List<ImMessage> list;
            totalInserted += pendingCount;
            for (int i = 0; i < receivedMessages.size(); ++i) {
              list = receivedMessages.valueAt(i);
              if (list != null) {
                for (ImMessage msg : list) {
                  if (!StateUtils.isFour(msg.chatType)) {
                    long clientMsgId = msg.sendSeq;
                    int senderUid = msg.uid;
                    ContentValues chatFunnelValues = Tracer.buildFunnelValues(clientMsgId,
                        SystemClock.uptimeMillis(),
                        senderUid,
                        4,
                        8);
                    chatFunnelValuesList.add(chatFunnelValues);
                  }
                }
              }
            }
          }
          // A totalInserted of -1 sends the chats to ReceiveMessagesTask; any other value goes to
          // MessageBatchUpdateTask together with that count.
          if (feedActionChats.size() > 0) {
            final ChatManager cm = ChatManager.getInstance();
            final int sentToUiMsgCount = totalInserted;
            if (feedActionChats.size() > 0) {
              if (sentToUiMsgCount == -1) {
                if (feedActionChats.size() > 0) {
                  ThreadUtils2.runOrPost(
                      new ReceiveMessagesTask(cm, feedActionChats)
                  );
                }
              } else {
                ThreadUtils2.runOrPost(
                    new MessageBatchUpdateTask(cm, feedActionChats, sentToUiMsgCount)
                );
              }
            }
          }

          if (!feedChatList.isEmpty()) {
            final ChatManager cm = ChatManager.getInstance();
            ThreadUtils2.runOrPost(new ActionMessageTask(cm, feedChatList));
          }
          configMessageInfo.size();
          if (!feedMessageInfo.isEmpty()) {
            final ChatManager cm = ChatManager.getInstance();
            if (feedMessageInfo.size() > 0) {
              ThreadUtils2.runOrPost(new RefreshTask(cm, feedMessageInfo));
            }
          }
          inc0402Messages.size();

          // The stat report is posted to MainThreadBus's other handler, not through ThreadUtils2,
          // and is posted even when both lists are empty.
          MainThreadBus.getOtherHandler().post(
              new StatReportTask(
                  (int) uid,
                  actionMessages,
                  chatFunnelValuesList));

          YYLog.debug("imsdk-db", "MessageProvider#insertNewMessages use time=" +
              (SystemClock.elapsedRealtime() - startTime));
          // The return value is totalInserted as it stands on this instance, not a count taken
          // from this batch alone.
          return totalInserted;
        } else {
          YYLog.error("imsdk-db",
              "MessageProvider#bulkInsert messages table with unknown uri:" + uri);
          count = -1;
          break;
        }
      }
      // These single-message codes carry no bulk meaning here and, with any unmatched URI, return
      // -1.
      case CODE_SINGLE_MESSAGE_BY_MSG_ID_AND_CHAT_ID:
      case CODE_SINGLE_MESSAGE_BY_SERVICE_AND_MSG_ID_AND_ACTION:
      // fall through
      default:
        YYLog.error("imsdk-db",
            "MessageProvider#bulkInsert messages table with unknown uri:" + uri);
        count = -1;
        break;
    }
    return count;
  }


  /**
   * Returns the number of changed rows, or -1 for a zero uid, a missing database, an unsupported
   * URI or action, or a rejected fail-all request.
   */
  @Override
  public final int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    YYLog.debug("imsdk-db",
        "MessageProvider#update messages table, uri:{" + uri + "}");
    long uid = UriUtils.getPathParameter(uri, "uid");
    if (uid == 0) {
      YYLog.error("imsdk-db", "MessageProvider#update messages table error, uid is 0.");
      return -1;
    }
    // This check runs before the URI is matched: any URI whose action segment reads 1 is refused
    // unless its uid equals ChatManager's current uid.
    if ((int) UriUtils.getPathParameter(uri, "action") ==
        ACTION_UPDATE_ALL_SEND_STATUS_TO_FAIL
        && uid != ChatManager.getInstance().getCurrentUid()) {
      YYLog.error("imsdk-db",
          "MessageProvider#update messages, ACTION_UPDATE_ALL_SEND_STATUS_TO_FAIL ui uid is" +
              ChatManager.getInstance().getCurrentUid() + "service uid is " + uid);
      return -1;
    }
    SQLiteDatabaseWrapper db = DatabaseFactory2.getDatabase((int) uid);
    if (db == null) {
      YYLog.error("imsdk-db",
          "MessageProvider#update messages table error, db is null.");
      return -1;
    }

    ChatManager.getInstance().refreshChat((int) uid);
    // Stays -1 unless a branch below runs an update, so unsupported cases end up returning -1.
    int count = -1;
    switch (uriMatcher.match(uri)) {
      case CODE_ALL_MESSAGES:
      case CODE_MESSAGE_FROM_SERVICE_BY_SERVER_MSG_ID:
      case CODE_ALL_MESSAGES_BY_CHAT_ID:
      case CODE_SINGLE_MESSAGE_BY_MSG_ID_AND_CHAT_ID: {
        long msgId = UriUtils.getPathParameter(uri, "msg_id");
        long chatId = UriUtils.getPathParameter(uri, "chat_id");
        // Same narrowing as query without the msg_type step: msg_id with chat_id, then msg_id
        // alone, then chat_id alone, each ANDed before the caller's selection.
        if (msgId > 0 && chatId != 0) {
          if (!TextUtils.isEmpty(selection)) {
            selection = "_id = " + msgId + " AND chat_id = " + chatId + " AND " + selection;
          } else {
            selection = "_id = " + msgId + " AND chat_id = " + chatId;
          }
        } else if (msgId > 0) {
          if (!TextUtils.isEmpty(selection)) {
            selection = "_id = " + msgId + " AND " + selection;
          } else {
            selection = "_id = " + msgId;
          }
        } else if (chatId != 0) {
          if (!TextUtils.isEmpty(selection)) {
            selection = "chat_id = " + chatId + " AND " + selection;
          } else {
            selection = "chat_id = " + chatId;
          }
        }
        count = db.update("messages", values, selection, selectionArgs);
        return count;
      }
      // Applies the caller's selection and values. If no row changes, a placeholder message is
      // built from the path values and inserted, so a recall is recorded even when the original
      // message is absent locally.
      case CODE_UPDATE_AND_NOTIFY_RECALL_MESSAGES: {
        count = db.update("messages", values, selection, selectionArgs);
        YYLog.info("imsdk-db", "MessageProviderrupdateAndNotifyRecallMessages" +
            " udpate count =" + count + " and uri =  " + uri);
        boolean isMock = false;

        if (count < 1) {
          isMock = true;
        }

        //insert mock message
        if (isMock) {
          long chatId = UriUtils.getPathParameter(uri, "chat_id");
          int chatType = (int) UriUtils.getPathParameter(uri, "chat_type");
          long sendTime = UriUtils.getPathParameter(uri, "send_time");
          int fromuid = (int) UriUtils.getPathParameter(uri, "from_uid");
          long clientMsgId = UriUtils.getPathParameter(uri, "send_seq");
          int opCode = (int) UriUtils.getPathParameter(uri, "op_code");

          ImMessage newMessage = ImMessageFactory.createMessage(
              fromuid,
              chatId,
              chatType,
              clientMsgId,
              sendTime,
              opCode
          );

          //insert mockMsg to DB
          long newMessageId = db.insert(
              "messages",
              newMessage.genAllContentValues(),
              null);

          // The id is assigned even when the insert fails, so the message may carry an id of 0 or
          // below.
          newMessage.id = newMessageId;

          if (newMessageId > 0) {
            // With no row updated count is 0 here, so a successful placeholder insert makes the
            // result 1.
            count++;
          }

          YYLog.info("imsdk-db", "MessageProviderrupdateAndNotifyRecallMessages" +
              " insert mock message " + newMessage);
        }


        int notifyRecall = (int) UriUtils.getPathParameter(uri, "is_notify_recall");
        ImMessage targetMessage = null;
        Cursor cursor = null;

        try {
          // The lookup reuses selection and selectionArgs. A failed query is swallowed, and
          // RecallMessageTask then gets a null message.
          cursor = db.query(
              "messages",
              null,
              selection,
              selectionArgs,
              null
          );

          if (cursor != null && cursor.moveToFirst()) {
            targetMessage = DatabaseUtils.buildMessageFromCursor(cursor);
          }

        } catch (Exception e) {
          // leave targetMessage unset
        } finally {
          if (cursor != null && !cursor.isClosed()) {
            cursor.close();
          }
        }

        YYLog.info("imsdk-db", "MessageProviderupdateAndNotifyRecallMessages" +
            " message = " + targetMessage);

        final ChatManager cm = ChatManager.getInstance();
        // RecallMessageTask always runs, told through isMock whether a placeholder was inserted;
        // targetMessage may be null.
        ThreadUtils2.runOrPost(new RecallMessageTask(cm, targetMessage, isMock));

        // The extra refresh runs only when the path's is_notify_recall segment is exactly 1.
        if (notifyRecall == 1) {
          final ChatManager cm2 = ChatManager.getInstance();
          ThreadUtils2.runOrPost(new RecallRefreshTask(cm2));
        }

        return count;
      }
      case CODE_MESSAGES_FROM_SERVICE:
      case CODE_ALL_MESSAGES_BY_SERVICE_AND_ACTION:
      case CODE_SINGLE_MESSAGE_BY_SERVICE_AND_MSG_ID_AND_ACTION: {
        int action = (int) UriUtils.getPathParameter(uri, "action");
        long msgId = UriUtils.getPathParameter(uri, "msg_id");
        // Action 1 applies the caller's values and selection unchanged, with no msg_id narrowing,
        // and posts FailPendingMessagesTask only when at least one row changed.
        if (action == ACTION_UPDATE_ALL_SEND_STATUS_TO_FAIL) {
          count = db.update("messages", values, selection, selectionArgs);
          if (count > 0) {
            final ChatManager cm = ChatManager.getInstance();
            ThreadUtils2.runOrPost(new FailPendingMessagesTask(cm));
          }
          return count;
        } else if (action == ACTION_UPDATE_MESSAGE_SEND_STATUS_TO_FAIL ||
            action == ACTION_UPDATE_MESSAGE_SEND_STATUS_TO_SUCCESS) {
          if (msgId > 0) {
            if (!TextUtils.isEmpty(selection)) {
              selection = "_id = " + msgId + " AND " + selection;
            } else {
              selection = "_id = " + msgId;
            }
            count = db.update("messages", values, selection, selectionArgs);
            if (count > 0) {
              SimpleMessage message = new SimpleMessage();
              message.copyFrom(values);
              message.msgId = msgId;
              ArrayList<SimpleMessage> updateMessageList = new ArrayList<>();
              updateMessageList.add(message);
              if (action == ACTION_UPDATE_MESSAGE_SEND_STATUS_TO_FAIL) {
                final ChatManager cm = ChatManager.getInstance();
                ThreadUtils2.runOrPost(new UpdateSendOutMessagesTask(cm, updateMessageList));
              } else {
                final ChatManager cm = ChatManager.getInstance();
                ThreadUtils2.runOrPost(new UpdateReadStatusTask(cm, updateMessageList));
              }
            }
          }
        } else if (action == ACTION_UPDATE_MESSAGE_SEND_SEQ) {
          if (msgId > 0) {
            if (!TextUtils.isEmpty(selection)) {
              selection = "_id = " + msgId + " AND " + selection;
            } else {
              selection = "_id = " + msgId;
            }
            if (values.containsKey("chat_id") &&
                values.containsKey("send_seq")) {
              long chatId = values.getAsLong("chat_id");
              final long sendSeq = values.getAsLong("send_seq");
              values.remove("chat_id");
              count = db.update(
                  "messages",
                  values,
                  selection,
                  selectionArgs
              );
              // The task is posted only when a row changed and both sendSeq and chatId are
              // nonzero.
              if (count > 0 && sendSeq != 0 && chatId != 0) {
                final ChatManager cm = ChatManager.getInstance();
                ThreadUtils2.runOrPost(new UpdateSendSeqTask(cm, chatId, msgId, sendSeq));
              }
            } else {
              YYLog.error("imsdk-message", "MessageProvider#updateMessages " +
                  "update message send seq error: chatid or sendSeq is null");
            }
          }
        } else if (action == ACTION_UPDATE_MESSAGE_CHAT_TYPE) {
          if (msgId > 0) {
            if (!TextUtils.isEmpty(selection)) {
              selection = "_id = " + msgId + " AND " + selection;
            } else {
              selection = "_id = " + msgId;
            }
            count = db.update(
                "messages",
                values,
                selection,
                selectionArgs);
            if (count > 0) {
              final long chatId = values.containsKey("chat_id") ?
                  (long) values.getAsLong("chat_id")
                  : 0;
              final byte chatType = values.containsKey("chat_type") ?
                  (byte) values.getAsByte("chat_type")
                  : (byte) -1;
              if (chatId > 0 && chatType != -1) {
                final ChatManager cm = ChatManager.getInstance();
                ThreadUtils2.runOrPost(
                    new UpdateMessageChatTypeTask(chatType, chatId, msgId, cm));
              }
            }

            // Returns from here only with a positive msg_id; otherwise the break below returns -1.
            return count;
          }
        } else {
          YYLog.error("imsdk-db", "MessageProvider#updateMessages action match none. action = " + action);
        }

        break;
      }
      // These codes are served by query or bulkInsert only; here they, like any unmatched URI,
      // return -1.
      case CODE_SINGLE_MESSAGE_BY_SERVER_MSG_ID_AND_CLIENT_MSG_ID:
      case CODE_MESSAGES_FROM_SERVICE_BY_SERVICE_TIMESTAMP:
      case CODE_MESSAGES_BY_INDEX:
      // fall through
      default: {
        YYLog.error("imsdk-db",
            "MessageProvider#update messages table with unknown uri:" + uri);
        break;
      }
    }
    return count;
  }

  /**
   * Returns the number of deleted rows from delete2, Integer.MAX_VALUE for a full reset, or -1 for
   * a zero uid, a missing database or an unsupported URI.
   */
  @Override
  public final int delete(Uri uri, String selection, String[] selectionArgs) {
    YYLog.debug("imsdk-db",
        "MessageProvider#delete messages table, uri:{" + uri + "}");
    long uid = UriUtils.getPathParameter(uri, "uid");
    if (uid == 0) {
      YYLog.error("imsdk-db", "MessageProvider#delete messages table error, uid is 0.");
      return -1;
    }
    SQLiteDatabaseWrapper db = DatabaseFactory2.getDatabase((int) uid);
    if (db == null) {
      YYLog.error("imsdk-db",
          "MessageProvider#delete messages table error, db is null.");
      return -1;
    }

    ChatManager.getInstance().refreshChat((int) uid);
    switch (uriMatcher.match(uri)) {
      case CODE_ALL_MESSAGES:
      case CODE_MESSAGE_FROM_SERVICE_BY_SERVER_MSG_ID:
      case CODE_SINGLE_MESSAGE_BY_MSG_ID_AND_CHAT_ID:
      case CODE_ALL_MESSAGES_BY_CHAT_ID: {
        long msgId = UriUtils.getPathParameter(uri, "msg_id");
        long chatId = UriUtils.getPathParameter(uri, "chat_id");
        // Same narrowing order as update: msg_id with chat_id, msg_id alone, then chat_id alone.
        // With none of them the caller's selection is used unchanged.
        if (msgId > 0 && chatId != 0) {
          if (TextUtils.isEmpty(selection)) {
            selection = "_id = " + msgId + " AND " +
                "chat_id = " + chatId;
          } else {
            selection = "_id = " + msgId + " AND " +
                "chat_id = " + chatId + " AND " + selection;
          }
        } else if (msgId > 0) {
          if (TextUtils.isEmpty(selection)) {
            selection = "_id = " + msgId;
          } else {
            selection = "_id = " + msgId + " AND " + selection;
          }

        } else if (chatId != 0) {
          if (TextUtils.isEmpty(selection)) {
            selection = "chat_id = " + chatId;
          } else {
            selection = "chat_id = " + chatId + " AND " + selection;
          }
        }

        return db.delete2("messages", selection, selectionArgs);
      }
      // Drops and recreates the table inside one transaction instead of deleting rows, so no row
      // count is known; Integer.MAX_VALUE is returned in its place.
      case CODE_DELETE_ALL: {
        db.beginTransaction();
        db.execSQL("DROP TABLE IF EXISTS messages");
        MessageTable.createTable(db);
        db.setTransactionSuccessful();
        db.endTransaction();
        return Integer.MAX_VALUE;
      }
      default: {
        YYLog.error("imsdk-db",
            "MessageProvider#delete messages table with unknown uri:" + uri);
        break;
      }
    }
    // Reached only from the default branch after logging an unknown URI.
    return -1;
  }
}
