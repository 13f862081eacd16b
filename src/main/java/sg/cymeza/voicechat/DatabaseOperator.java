/*
 * Reads and writes IM message records through a content provider rather than a direct database
 * handle. Each method checks its inputs and builds a content Uri from ImProvider or
 * MessageProvider. It then acquires a ContentProviderClient through DatabaseUtils, runs a single
 * update, bulkInsert or query, and releases the client in a finally block. Failures are logged
 * under the imsdk-db tag, and most are also reported through DbErrorHandler.recordAcquireFailed
 * with the uid. Results come back as a boolean of rows > 0, as a row count or negative code, or as
 * null for the query methods.
 */
package sg.cymeza.voicechat;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import sg.ixvalin.sdk.message.ImProvider;
import sg.ixvalin.sdk.message.database.content.MessageProvider;
import sg.ixvalin.sdk.message.datatype.ImMessage;

public final class DatabaseOperator {
    public static String errorText = "";
    public static int errorCode;

    /**
     * table chooses both the Uri, through ImProvider.buildTypeUri, and how the stored values are
     * built. The meaning of the column that receives uid also depends on table.
     */
    public static boolean updateUid(Context context, int table, int uid, boolean allowUidZero, ContentValues value) {
        if (context == null) {
            YYLog.error("imsdk-db", "DatabaseOperator#updateValue error, context is null.");
            return false;
        } else if (!allowUidZero && uid == 0) {
            YYLog.error("imsdk-db", "DatabaseOperator#updateValue error, uid is 0.");
            return false;
        } else {
            Uri uri = ImProvider.buildTypeUri(table);
            if (uri == null) {
                YYLog.error("imsdk-db", "DatabaseOperator#updateValue error, uri is null.");
                return false;
            } else {
                ContentProviderClient providerClient = DatabaseUtils.acquireProviderClient(context, uri);
                if (providerClient == null) {
                    YYLog.error("imsdk-db", "DatabaseOperator#updateValue error, providerClient is null.");
                    // Only table 1 failures are reported to DbErrorHandler, both here and when the
                    // update throws below.
                    if (table == 1) {
                        DbErrorHandler.recordAcquireFailed(uid);
                    }

                    return false;
                } else {
                    ContentValues finalValue = new ContentValues();
                    // Table 1 writes uid first and then the caller's values, so a uid key inside
                    // value overrides the argument. For example, uid 7 with value {uid: 9} stores
                    // 9.
                    if (table == 1) {
                        finalValue.put("uid", uid);
                        if (value != null) {
                            finalValue.putAll(value);
                        }

                        value = finalValue;
                    } else if (table == 3) {
                        finalValue.put("service_timestamp", uid);
                        value = finalValue;
                    } else if (table == 4) {
                        if (value == null) {
                            finalValue.put("migration_to_type", uid);
                            value = finalValue;
                        }
                    } else {
                        // Any other table drops the caller's values: table 5 stores uid, and every
                        // other table sends an empty ContentValues.
                        if (table == 5) {
                            finalValue.put("uid", uid);
                        }
                        value = finalValue;
                    }

                    // rows stays 0 if update throws, so the method then returns false.
                    int rows = 0;

                    try {
                        // No selection is passed, so which rows change is left to the provider for
                        // this Uri.
                        rows = providerClient.update(uri, value, (String) null, (String[]) null);
                    } catch (Exception e) {
                        YYLog.errorWithThrowable("imsdk-db", "updateUid error", (Throwable) e);
                        if (table == 1) {
                            DbErrorHandler.recordAcquireFailed(uid);
                        }
                    } finally {
                        // Release errors are logged and swallowed, so the row count from the
                        // update is still returned.
                        try {
                            providerClient.release();
                        } catch (Exception e) {
                            YYLog.errorWithThrowable("imsdk-db", "updateUid providerClient release error", (Throwable) e);
                        }
                    }

                    YYLog.debug("imsdk-db", "DatabaseOperator#updateUid rows=" + rows);
                    return rows > 0;
                }
            }
        }
    }

    /**
     * Records the outcome of sending one outgoing message by writing chat_id, status and the
     * server time through the action-2 Uri built for msgId.
     */
    public static boolean updateSendingMessageStatus(Context context, int uid, long chatId, long msgId, byte status, long serviceTimestamp, String extraData1) {
        String errorMsg = "";
        if (context == null) {
            YYLog.error("imsdk-db", "DatabaseOperator#updateSendingMessageStatus error, context is null.");
            return false;
        } else if (uid == 0) {
            YYLog.error("imsdk-db", "DatabaseOperator#updateSendingMessageStatus error, uid is 0.");
            return false;
        } else if (chatId == 0L) {
            YYLog.error("imsdk-db", "DatabaseOperator#updateSendingMessageStatus error, chatId is 0.");
            return false;
        } else if (msgId <= 0L) {
            errorMsg = "DatabaseOperator#updateSendingMessageStatus error, msgId is " + msgId;
            YYLog.error("imsdk-db", errorMsg);
            return false;
        } else {
            Uri uri = MessageProvider.getServerPsUriWithMsgIdAndAction(uid, 2, msgId);
            if (uri == null) {
                YYLog.error("imsdk-db", "DatabaseOperator#updateSendingMessageStatus error, uri is null.");
                return false;
            } else {
                ContentProviderClient providerClient = DatabaseUtils.acquireProviderClient(context, uri);
                if (providerClient == null) {
                    YYLog.error("imsdk-db", "DatabaseOperator#updateSendingMessageStatus error, providerClient is null.");
                    // Unlike updateUid, this method and the later ones report every acquire or
                    // operation failure to DbErrorHandler, whatever the message.
                    DbErrorHandler.recordAcquireFailed(uid);
                    return false;
                } else {
                    ContentValues value = new ContentValues();
                    value.put("chat_id", chatId);
                    value.put("status", status);
                    value.put("time", serviceTimestamp);
                    // extra_data1 is left out when empty, so an empty string keeps the stored
                    // value instead of clearing it.
                    if (!TextUtils.isEmpty(extraData1)) {
                        value.put("extra_data1", extraData1);
                    }

                    int rows = 0;

                    try {
                        // No selection is passed, so only the Uri, which carries msgId, and the
                        // values define the target.
                        rows = providerClient.update(uri, value, (String) null, (String[]) null);
                    } catch (Exception e) {
                        YYLog.errorWithThrowable("imsdk-db", "updateSendingMessageStatus error", (Throwable) e);
                        DbErrorHandler.recordAcquireFailed(uid);
                    } finally {
                        try {
                            providerClient.release();
                        } catch (Exception e) {
                            YYLog.errorWithThrowable("imsdk-db", "updateSendingMessageStatus providerClient release error", (Throwable) e);
                        }
                    }

                    YYLog.debug("imsdk-db", "DatabaseOperator#updateSendingMessageStatus rows=" + rows);
                    return rows > 0;
                }
            }
        }
    }

    /**
     * Marks a message with an op code: the chat, sender, sequence and op code are encoded into a
     * recall Uri, and the op code is also stored in extra_data15.
     */
    public static boolean updateMessageOpCode(Context context, int uid, long chatId, int toUid, long sendSeq, long msgId, int msgOpCode, int needNameSpace, int chatType) {
        String errorMsg = "";
        if (context == null) {
            YYLog.error("imsdk-db", "DatabaseOperator#updateMessageOpCode error, context is null.");
            return false;
        } else if (uid == 0) {
            YYLog.error("imsdk-db", "DatabaseOperator#updateMessageOpCode error, uid is 0.");
            return false;
        } else {
            Uri uri = null;
            if (0 == uid) {
                errorMsg = "MessageProvider#getServerPsContentUriWithMsgIdAndAction, error, uid is 0.";
                YYLog.error("imsdk-db", errorMsg);
            } else {
                // The path is a series of name and value segments; the value written after
                // send_time is msgId.
                Uri.Builder builder = MessageProvider.getBaseUriBuilder(uid);
                if (builder != null) {
                    builder.appendPath("recall");
                    builder.appendPath("chat_id");
                    builder.appendPath(String.valueOf(chatId));
                    builder.appendPath("chat_type");
                    builder.appendPath(String.valueOf(chatType));
                    builder.appendPath("send_time");
                    builder.appendPath(String.valueOf(msgId));
                    builder.appendPath("from_uid");
                    // The sender is printed as an unsigned 32-bit number, so toUid -1 becomes
                    // 4294967295 in the path.
                    builder.appendPath(String.valueOf(toUid & 0xffffffffL));
                    builder.appendPath("send_seq");
                    builder.appendPath(String.valueOf(sendSeq));
                    builder.appendPath("op_code");
                    builder.appendPath(String.valueOf(msgOpCode));
                    builder.appendPath("is_notify_recall");
                    builder.appendPath(String.valueOf(needNameSpace));
                    uri = builder.build();
                }
            }

            if (uri == null) {
                YYLog.error("imsdk-db", "DatabaseOperator#updateMessageOpCode error, uri is null.");
                return false;
            } else {
                ContentProviderClient providerClient = DatabaseUtils.acquireProviderClient(context, uri);
                if (providerClient == null) {
                    YYLog.error("imsdk-db", "DatabaseOperator#updateMessageOpCode error, providerClient is null.");
                    DbErrorHandler.recordAcquireFailed(uid);
                    return false;
                } else {
                    ContentValues value = new ContentValues();
                    value.put("extra_data15", msgOpCode);
                    int rows = 0;

                    try {
                        // The selection limits the update to rows whose uid and send_seq equal
                        // toUid and sendSeq.
                        rows = providerClient.update(uri, value, "uid = " + toUid + " AND send_seq = " + sendSeq, (String[]) null);
                    } catch (Exception e) {
                        YYLog.errorWithThrowable("imsdk-db", "updateMessageOpCode error", (Throwable) e);
                        DbErrorHandler.recordAcquireFailed(uid);
                    } finally {
                        providerClient.release();
                    }

                    YYLog.info("imsdk-db", "DatabaseOperator#updateMessageOpCode rows=" + rows);
                    return rows > 0;
                }
            }
        }
    }

    /**
     * Updates the read-receipt state of a received message, writing chat_id, read_status and
     * send_read_time through the action-3 Uri for msgId. It uses the same checks and the same rows
     * > 0 result as updateSendingMessageStatus.
     */
    public static boolean updateInboxMessagesSendReadStatus(byte status, int uid, long chatId, long msgId, long sendReadServiceTimestamp, Context context) {
        String errorMsg = "";
        if (context == null) {
            YYLog.error("imsdk-db", "DatabaseOperator#updateInboxMessagesSendReadStatus error, context is null.");
            return false;
        } else if (uid == 0) {
            YYLog.error("imsdk-db", "DatabaseOperator#updateInboxMessagesSendReadStatus error, uid is 0.");
            return false;
        } else if (chatId == 0L) {
            YYLog.error("imsdk-db", "DatabaseOperator#updateInboxMessagesSendReadStatus error, chatId is 0.");
            return false;
        } else if (msgId <= 0L) {
            errorMsg = "DatabaseOperator#updateInboxMessagesSendReadStatus error, msgId is " + msgId;
            YYLog.error("imsdk-db", errorMsg);
            return false;
        } else {
            Uri uri = MessageProvider.getServerPsUriWithMsgIdAndAction(uid, 3, msgId);
            if (uri == null) {
                YYLog.error("imsdk-db", "DatabaseOperator#updateInboxMessagesSendReadStatus error, uri is null.");
                return false;
            } else {
                ContentProviderClient providerClient = DatabaseUtils.acquireProviderClient(context, uri);
                if (providerClient == null) {
                    YYLog.error("imsdk-db", "DatabaseOperator#updateInboxMessagesSendReadStatus error, providerClient is null.");
                    DbErrorHandler.recordAcquireFailed(uid);
                    return false;
                } else {
                    ContentValues values = new ContentValues();
                    values.put("chat_id", chatId);
                    values.put("read_status", status);
                    values.put("send_read_time", sendReadServiceTimestamp);
                    int rows = 0;

                    try {
                        rows = providerClient.update(uri, values, (String) null, (String[]) null);
                    } catch (Exception e) {
                        YYLog.errorWithThrowable("imsdk-db", "updateInboxMessagesSendReadStatus error", (Throwable) e);
                        DbErrorHandler.recordAcquireFailed(uid);
                    } finally {
                        try {
                            providerClient.release();
                        } catch (Exception e) {
                            YYLog.errorWithThrowable("imsdk-db", "updateInboxMessagesSendReadStatus providerClient release error", (Throwable) e);
                        }
                    }

                    YYLog.debug("imsdk-db", "DatabaseOperator#updateInboxMessagesSendReadStatus rows=" + rows);
                    return rows > 0;
                }
            }
        }
    }

    /**
     * Bulk-inserts messages and returns the inserted row count, or a negative code: -44 for a null
     * context, -48 for uid 0, -45 for a null or empty list, -46 with no Uri, -47 with no client,
     * and -43 when bulkInsert throws.
     */
    public static int saveMessages(int uid, Context context, List messageList) {
        if (context == null) {
            YYLog.error("imsdk-db", "DatabaseOperator#saveMessages error, context is null.");
            return -44;
        } else if (uid == 0) {
            YYLog.error("imsdk-db", "DatabaseOperator#saveMessages error, uid is 0.");
            return -48;
        } else if (messageList != null && !messageList.isEmpty()) {
            Uri uri = MessageProvider.getServicePsUriWithAction(uid, 5);
            if (uri == null) {
                YYLog.error("imsdk-db", "DatabaseOperator#saveMessages error, uri is null.");
                return -46;
            } else {
                ContentProviderClient providerClient = DatabaseUtils.acquireProviderClient(context, uri);
                if (providerClient == null) {
                    YYLog.error("imsdk-db", "DatabaseOperator#saveMessages error, providerClient is null.");
                    DbErrorHandler.recordAcquireFailed(uid);
                    return -47;
                } else {
                    int size = messageList.size();
                    ContentValues[] values = new ContentValues[size];

                    for (int i = 0; i < messageList.size(); ++i) {
                        // Each element is cast to ImMessage, and its genSimpleContentValues
                        // supplies the row, so values lines up index by index with messageList.
                        ImMessage message = (ImMessage) messageList.get(i);
                        values[i] = message.genSimpleContentValues();
                    }

                    int rows = 0;

                    try {
                        rows = providerClient.bulkInsert(uri, values);
                        // A count below 1 is only logged; 0 is returned as it is, not turned into
                        // an error code.
                        if (rows < 1) {
                            YYLog.error("imsdk-db", "saveMessages error but values.size:" + size);
                        }
                    } catch (Exception e) {
                        YYLog.errorWithThrowable("imsdk-db", "saveMessages error", (Throwable) e);
                        // bulkInsert threw before rows was assigned, so rows is still 0 here and
                        // becomes -43.
                        if (rows == 0) {
                            rows = -43;
                        }

                        DbErrorHandler.recordAcquireFailed(uid);
                    } finally {
                        try {
                            providerClient.release();
                        } catch (Exception e) {
                            YYLog.errorWithThrowable("imsdk-db", "saveMessages providerClient release error", (Throwable) e);
                        }
                    }

                    YYLog.info("imsdk-db", "DatabaseOperator#saveMessages rows=" + rows);
                    return rows;
                }
            }
        } else {
            YYLog.error("imsdk-db", "DatabaseOperator#saveMessages error, messages is empty.");
            return -45;
        }
    }

    /**
     * Received messages whose read receipt is still being sent or failed to send (read_status
     * READ_SENDING_STATUS or READ_SEND_STATUS_FAILED), oldest first, for resending the receipts.
     * Returns null on any failure.
     */
    public static List<ImMessage> queryAllFailedReadMessages(Context context, int uid) {
        if (context == null) {
            YYLog.error("imsdk-db", "DatabaseOperator#queryAllFailedReadMessages error, context is null.");
            return null;
        } else if (uid == 0) {
            YYLog.error("imsdk-db", "DatabaseOperator#queryAllFailedReadMessages error, uid is 0.");
            return null;
        }
        // Action 4 is the same Uri that latestMessage queries; the selection below picks out the
        // receipts that are pending or failed.
        Uri uri = MessageProvider.getServicePsUriWithAction(uid, 4);
        if (uri == null) {
            YYLog.error("imsdk-db", "DatabaseOperator#queryAllFailedReadMessages error, uri is null.");
            return null;
        }
        ContentProviderClient providerClient = DatabaseUtils.acquireProviderClient(context, uri);
        if (providerClient == null) {
            YYLog.error("imsdk-db", "DatabaseOperator#queryAllFailedReadMessages error, providerClient is null.");
            DbErrorHandler.recordAcquireFailed(uid);
            return null;
        }
        // An empty list means no matching rows, whereas null means some step failed.
        List<ImMessage> result = new java.util.ArrayList<>();
        Cursor cursor = null;
        try {
            // The two status constants are passed as bound arguments for the two placeholders in
            // the selection.
            String[] args = {String.valueOf(ImMessage.READ_SENDING_STATUS), String.valueOf(ImMessage.READ_SEND_STATUS_FAILED)};
            cursor = providerClient.query(uri, (String[]) null, "read_status IN (?, ?)", args, "time ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ImMessage message = DatabaseUtils.buildMessageFromCursor(cursor);
                    // Rows that buildMessageFromCursor cannot turn into a message are skipped
                    // instead of ending the loop.
                    if (message != null) {
                        result.add(message);
                    }
                }
            }
        } catch (Exception e) {
            YYLog.errorWithThrowable("imsdk-db", "queryAllFailedReadMessages error", (Throwable) e);
            DbErrorHandler.recordAcquireFailed(uid);
            // Messages read before the failure are discarded, so the caller gets null rather than
            // a partial list.
            result = null;
        } finally {
            // The cursor is closed before the client that produced it is released.
            if (cursor != null) {
                cursor.close();
            }
            try {
                providerClient.release();
            } catch (Exception e) {
                YYLog.errorWithThrowable("imsdk-db", "queryAllFailedReadMessages providerClient release error", (Throwable) e);
            }
        }
        return result;
    }

    /**
     * Returns the message with the greatest time. It also returns null when there are no rows or
     * when any step fails, so those cases look the same to the caller.
     */
    public static ImMessage latestMessage(Context context, int uid) {
        if (context == null) {
            YYLog.error("imsdk-db", "DatabaseOperator#latestMessage error, context is null.");
            return null;
        } else if (uid == 0) {
            YYLog.error("imsdk-db", "DatabaseOperator#latestMessage error, uid is 0.");
            return null;
        } else {
            Uri uri = MessageProvider.getServicePsUriWithAction(uid, 4);
            if (uri == null) {
                YYLog.error("imsdk-db", "DatabaseOperator#latestMessage error, uri is null.");
                return null;
            } else {
                ContentProviderClient providerClient = DatabaseUtils.acquireProviderClient(context, uri);
                if (providerClient == null) {
                    YYLog.error("imsdk-db", "DatabaseOperator#latestMessage error, providerClient is null.");
                    DbErrorHandler.recordAcquireFailed(uid);
                    return null;
                } else {
                    ImMessage resultMessage = null;
                    Cursor cursor = null;

                    try {
                        // LIMIT 1 is carried inside the sort order, so at most one row comes back,
                        // provided the provider puts the sort order into its SQL.
                        cursor = providerClient.query(uri, (String[]) null, (String) null, (String[]) null, "time DESC LIMIT 1 ");
                        // moveToFirst is false on an empty result, which leaves resultMessage
                        // null.
                        if (cursor != null && cursor.moveToFirst()) {
                            resultMessage = DatabaseUtils.buildMessageFromCursor(cursor);
                        }
                    } catch (Exception e) {
                        YYLog.errorWithThrowable("imsdk-db", "latestMessage error", (Throwable) e);
                        DbErrorHandler.recordAcquireFailed(uid);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }

                        // As in the other methods, a release error is logged and does not replace
                        // the message already read.
                        try {
                            providerClient.release();
                        } catch (Exception e) {
                            YYLog.errorWithThrowable("imsdk-db", "latestMessage providerClient release error", (Throwable) e);
                        }
                    }

                    return resultMessage;
                }
            }
        }
    }
}
