/*
 * Reads and writes values through a content provider, picking the Uri by a numeric type from
 * ImServiceCommonProvider. Every provider call goes through a freshly acquired
 * ContentProviderClient that is released in a finally block, and failures of the call are logged
 * rather than thrown. getValue serves nextSendSeq (type 3) and getMessageSendTime (type 2);
 * bulkInsertValues uses type 8 and updateMigrationState type 10.
 */
package sg.cymeza.voicechat;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public class DbIpcHelper {
   /**
    * Sends one update row holding the session id and migration state; a null Uri or null client
    * only logs and returns.
    */
   public static void updateMigrationState(int sessionId, int migrationState) {
      Uri uri = ImServiceCommonProvider.buildUri(10);
      if (uri == null) {
         YYLog.error("imsdk-db", "IPCHelper#sendValues, uri is null");
      } else {
         ContentProviderClient providerClient = DatabaseUtils.acquireProviderClient(AppContextHolder.getContext(), uri);
         if (providerClient != null) {
            ContentValues values = new ContentValues();
            values.put("session_id", sessionId);
            values.put("key_migration_db_state_type", migrationState);

            try {
               providerClient.update(uri, values, null, null);
            } catch (Exception e) {
               YYLog.errorWithThrowable("imsdk-db", "IPCHelper#updateValue error.", e);
            } finally {
               // Released in finally so the client is freed whether the update succeeds or throws.
               providerClient.release();
            }
         } else {
            YYLog.error("imsdk-db", "IPCHelper#sendValues error, providerClient is null.");
         }
      }
   }

   public static void bulkInsertValues(ArrayList contentValues) {
      // An empty list returns before any Uri or client is acquired.
      if (contentValues.isEmpty()) {
         YYLog.error("imsdk-db", "IPCHelper#sendValues, values is empty.");
      } else {
         Uri uri = ImServiceCommonProvider.buildUri(8);
         if (uri == null) {
            YYLog.error("imsdk-db", "IPCHelper#sendValues, uri is null");
         } else {
            ContentProviderClient providerClient = DatabaseUtils.acquireProviderClient(AppContextHolder.getContext(), uri);
            if (providerClient == null) {
               YYLog.error("imsdk-db", "IPCHelper#sendValues error, providerClient is null.");
            } else {
               // Stays -1 in the log when bulkInsert throws, because the labelled break skips the
               // assignment below; three rows inserted log result=3.
               int result = -1;

               label43: {
                  int inserted;
                  try {
                     inserted = providerClient.bulkInsert(uri, (ContentValues[])contentValues.toArray(new ContentValues[contentValues.size()]));
                  } catch (Exception e) {
                     YYLog.errorWithThrowable("imsdk-db", "IPCHelper#sendValues error.", e);
                     break label43;
                  } finally {
                     // finally runs before the break leaves the block, so the client is released
                     // on both paths.
                     providerClient.release();
                  }

                  result = inserted;
               }

               Logger2.info("imsdk-db", "IPCHelper#sendValues, result=" + result);
            }
         }
      }
   }

   public static long nextSendSeq() {
      long value = getValue(3, "send_seq");
      YYLog.debug("imsdk-db", "IPCHelper#nextSendSeq sendSeq=" + value);
      return value;
   }

   /**
    * Returns the long in column key of the first row for the type's Uri; a missing Uri or client,
    * a null or empty cursor and a thrown query all give 0, so 0 also stands for failure.
    */
   public static long getValue(int type, String key) {
      YYLog.debug("imsdk-db", "IPCHelper#getValue type=" + type + ", key=" + key);
      Uri uri = ImServiceCommonProvider.buildUri(type);
      if (uri == null) {
         YYLog.error("imsdk-db", "IPCHelper#getValue error, uri is null.");
         return 0L;
      } else {
         ContentProviderClient providerClient = DatabaseUtils.acquireProviderClient(AppContextHolder.getContext(), uri);
         if (providerClient == null) {
            YYLog.error("imsdk-db", "IPCHelper#getValue error, providerClient is null.");
            // A missing client, like a failed query below, is also reported to DbErrorHandler for
            // the current user.
            DbErrorHandler.recordAcquireFailed(ChatManager.getInstance().getCurrentUid());
            return 0L;
         } else {
            long index = 0L;
            Cursor cursor = null;

            try {
               cursor = providerClient.query(uri, null, null, null, null);
               if (cursor != null) {
                  if (cursor.moveToFirst()) {
                     // getColumnIndex gives -1 when the cursor has no column named key.
                     index = cursor.getLong(cursor.getColumnIndex(key));
                  }

                  // Closed here on success; the isClosed check in finally then closes it only when
                  // an exception came before this line.
                  cursor.close();
               }
            } catch (Exception e) {
               YYLog.errorWithThrowable("imsdk-message", "IPCHelper#getValue error, e = ", e);
               DbErrorHandler.recordAcquireFailed(ChatManager.getInstance().getCurrentUid());
            } finally {
               if (cursor != null && !cursor.isClosed()) {
                  cursor.close();
               }

               providerClient.release();
            }

            return index;
         }
      }
   }

   public static long getMessageSendTime() {
      long value = getValue(2, "send_time");
      YYLog.debug("imsdk-db", "IPCHelper#getMessageSendTime time=" + value);
      return value;
   }
}
