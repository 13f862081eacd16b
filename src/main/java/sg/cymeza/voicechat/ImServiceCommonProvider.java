/*
 * Exposes IM service values through ContentProvider calls, selecting each operation by a numeric
 * "type_key" path parameter. Its query method builds a one-column, one-row cursor for the
 * recognised keys: the account ID, a send timestamp, the next send sequence, a flag for sending to
 * strangers, and a funnel server timestamp. Its bulkInsert method handles only operation 8 and
 * hands the rows to a runnable for funnel statistics. The delete, update and insert methods make
 * no changes.
 */
package sg.cymeza.voicechat;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.service.MessageSender;
import sg.ixvalin.sdk.message.service.ServiceMessageManager;

public class ImServiceCommonProvider extends ContentProvider {
    /**
     * Built lazily by getAuthority and reused afterward; an empty value is rebuilt.
     */
    public static String authority;

    public static Uri buildUri(int opCode) {
        return UriUtils.buildContentUri(opCode, getAuthority(), "type_key").build();
    }

    public static String getAuthority() {
        if (TextUtils.isEmpty(authority)) {
            String append = AppInfo2.getPackageName();
            authority = append + ".content.provider.service";
        }

        return authority;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Any operation other than 8 returns -1 without reading the values.
        long keyType = UriUtils.getPathParameter(uri, "type_key");
        if (keyType == 8) {
            if (values == null) {
                YYLog.error("imsdk-db", "ServiceCommonProvider update error! values is null, op=" + keyType);
                return 0;
            }

            Log.i("imsdk-db", "ServiceCommonProvider mark funnel stat.");
            Tracer tracer = Tracer.InstanceHolder.INSTANCE;
            // An empty array posts nothing and reports 0 rows.
            if (values.length != 0) {
                ImHandlerUtils.post2(new MarkFunnelStatRunnable(tracer, values));
            }
            return values.length;
        }
        return -1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        // The MIME type is the operation number as a decimal string, for example "2".
        long keyType = UriUtils.getPathParameter(uri, "type_key");
        return String.valueOf(keyType);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long keyType = UriUtils.getPathParameter(uri, "type_key");
        String[] cursorKey = new String[0];
        Object[] cursorValue = new Object[0];
        ServiceMessageManager manager = ServiceMessageManager.sharedInstance;
        // With no shared manager, or with an operation not listed below, no columns are set and
        // the method returns a null cursor.
        if (manager != null) {
            if (keyType == 1L) {
                cursorKey = new String[]{"key_uid"};
                // The ID is masked to its unsigned 32-bit value, so -1 becomes 4294967295.
                cursorValue = new Object[]{manager.getAccount().getAppId() & 0xffffffffL};
            } else if (keyType == 2L) {
                cursorKey = new String[]{"send_time"};
                cursorValue = new Object[1];

                MessageSender sender = manager.getMessageSender();
                long currentTime;
                byte[] lock = sender.timeLock;
                // Holding the sender's time lock lets concurrent queries set up and read the
                // shared server time consistently.
                synchronized (lock) {
                    MessageSender.ServerTime serverTime = sender.serverTime;
                    // On first use the time starts at getLastError() * 1000, rises to the latest
                    // stored message time + 1 if that is later, then to the wall clock if that is
                    // later; the query returns that value + 1.
                    if (serverTime == null) {
                        serverTime = new MessageSender.ServerTime();
                        sender.serverTime = serverTime;
                        serverTime.valid = false;
                        serverTime.serverTimeMs = sender.userConfig.getLastError() * 1000L;
                        ImMessage latestMessage = DatabaseOperator.latestMessage(sender.context, sender.userConfig.getAppId());
                        if (latestMessage != null && sender.serverTime.serverTimeMs < latestMessage.time) {
                            sender.serverTime.serverTimeMs = latestMessage.time + 1L;
                        }

                        currentTime = System.currentTimeMillis();
                        if (currentTime > sender.serverTime.serverTimeMs) {
                            sender.serverTime.serverTimeMs = currentTime;
                        }

                        sender.serverTime.localElapsedRealtime = SystemClock.elapsedRealtime();
                        currentTime = sender.serverTime.serverTimeMs + 1L;
                    } else {
                        // Later queries add the elapsed realtime since setup, so a start of 5000
                        // with 300 ms elapsed gives 5300, unaffected by wall clock changes.
                        currentTime = serverTime.serverTimeMs + (SystemClock.elapsedRealtime() - serverTime.localElapsedRealtime);
                        YYLog.debug("imsdk-message", "Sender, ServerTime#getBoundaryTime=" + currentTime);
                    }
                }
                cursorValue[0] = currentTime;
            } else if (keyType == 3L) {
                cursorKey = new String[]{"send_seq"};
                cursorValue = new Object[]{manager.senderConfig.nextSeq()};
            } else if (keyType == 4L) {
                cursorKey = new String[]{"send_stranger_msg_flag"};
                // The flag is 0 when sending is enabled and 1 when it is not.
                cursorValue = new Object[]{manager.isSendEnabled() ? 0L : 1L};
            } else if (keyType == 9L) {
                cursorKey = new String[]{"send_msg_funnel_server_timestamp"};
                cursorValue = new Object[]{manager.getAccount().getLastError() & 0xFFFFFFFFL};
            }
        }

        MatrixCursor cursor = null;
        if (cursorKey.length > 0) {
            cursor = new MatrixCursor(cursorKey);
            if (cursorValue.length > 0) {
                cursor.addRow(cursorValue);
            }
        }

        return (Cursor) cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
