/*
 * Moves message databases from a guest user to another user id: each source file is copied to the
 * target user's "message_u<uid>.db" path, and the copy is then rewritten in place. In the copy,
 * guest messages with certain statuses are deleted, the rest are reassigned to the new uid, and
 * the chats with chatType 0 are gathered. Those chats drive a notify request to the server, after
 * which the message manager's bound uid, migration state and connection status are updated.
 * MigrateAllTask fans out one MigrationDbTask per source file on the IO executor, and the tasks
 * share a latch that the fan-out task waits on. Listeners are cast to MigrationDbToOtherCallback,
 * so any other MigrationListener type fails with a ClassCastException.
 */
package sg.ixvalin.sdk.message.database.transform;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.service.ServiceMessageManager;
import sg.ixvalin.sdk.message.service.protocol.PCS_MigrateGuestImNotifyReq;
import sg.ixvalin.sdk.message.service.protocol.PCS_MigrateGuestImNotifyRes;
import sg.cymeza.voicechat.AppInfo2;
import sg.cymeza.voicechat.DatabaseUtils;
import sg.cymeza.voicechat.LinkdConnection;
import sg.cymeza.voicechat.MigrationDbToOtherCallback;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class DBMigrationUtils {
    /**
     * Fixed app-private database directory built from the package name; it is evaluated once when
     * the class loads.
     */
    public static final String databaseDir = ("/data/data/" + AppInfo2.getPackageName() + "/databases");

    public interface MigrationListener {
    }

    /**
     * The mask formats the uid as unsigned, so uid -1 maps to ".../message_u4294967295.db".
     */
    public static String getMessageDbPath(int i) {
        return databaseDir + "/message_u" + (((long) i) & 4294967295L) + ".db";
    }

    /**
     * One copy-and-rewrite job for a single source file; the caller fills the public fields before
     * running it, and the latch is counted down once at the end of run.
     */
    public static final class MigrationDbTask implements Runnable {
        public int uid;
        public int targetUid;
        public CountDownLatch latch;
        public MigrationListener listener;
        public File sourceFile;
        /**
         * Shared by every task, so the exists check and the copy happen as one step: when several
         * source files target the same uid, only the first task to take the lock copies, and the
         * rest see an existing file and report failure.
         */
        private static final Object TARGET_LOCK = new Object();

        @Override
        public final void run() {
            int guestUid = this.uid;
            File source = this.sourceFile;
            YYLog.info("imsdk-message", "#MigrationDB begin migrationDbFile from:" + source);
            int newUid = this.targetUid;
            String targetPath = DBMigrationUtils.getMessageDbPath(newUid);
            File targetFile = new File(targetPath);
            MigrationListener migrationListener = this.listener;
            boolean targetExists;
            boolean copied = false;
            synchronized (TARGET_LOCK) {
                targetExists = targetFile.exists();
                if (!targetExists) {
                    copied = copyDatabase(source, targetFile, targetPath);
                }
            }
            // An existing target is never overwritten; the listener is told the target path
            // failed.
            if (targetExists) {
                if (migrationListener != null) {
                    ((MigrationDbToOtherCallback) migrationListener).onTaskFailed(targetPath);
                }
            } else if (copied) {
                ArrayList<ImChatItem> chats = new ArrayList<>();
                ArrayList<ImChatItem> migratedChats = null;
                SQLiteDatabase database = null;
                try {
                    database = SQLiteDatabase.openDatabase(targetFile.getAbsolutePath(), null, 0);
                    // Chats with chatType 0 are read before messages are changed; they become the
                    // list sent in the notify request.
                    Cursor query = database.query("chats", null, "chatType = 0", null, null, null, null);
                    if (query != null) {
                        if (query.moveToFirst()) {
                            do {
                                chats.add(DatabaseUtils.buildChatFromCursorMapped(null, query));
                            } while (query.moveToNext());
                        }
                        try {
                            query.close();
                        } catch (Exception e) {
                            YYLog.errorWithThrowable("imsdk-db", "DBMigrationUtils#MigrationDB query close error:", e);
                        }
                    }
                    // Messages of the guest uid with status 1, 2, 4, 6 or 7 are removed before the
                    // remaining guest messages are reassigned.
                    YYLog.info("imsdk-db", "DBMigrationUtils#MigrationDB deleteCount:" + database.delete("messages", "uid = " + guestUid + " AND ( status = 4 OR status = 1 OR status = 2 OR status = 6 OR status = 7 ) ", null));
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("uid", Integer.valueOf(newUid));
                    YYLog.info("imsdk-db", "DBMigrationUtils#MigrationDB count:" + database.update("messages", contentValues, "uid = " + guestUid, null));
                    // Assigned only after every step succeeds, so a null value below means the
                    // rewrite failed.
                    migratedChats = chats;
                } catch (Exception e) {
                    YYLog.errorWithThrowable("imsdk-db", "DBMigrationUtils#MigrationDB error", e);
                } finally {
                    if (database != null) {
                        try {
                            database.close();
                        } catch (Exception e) {
                            // close failures are ignored
                        }
                    }
                }
                if (migrationListener != null) {
                    if (migratedChats != null) {
                        // On success the notify request is sent, then the bound uid is set from
                        // the account's uid, the migration state is set to 4, and the connection
                        // status is refreshed from the send queue size; any exception here is only
                        // logged.
                        ServiceMessageManager serviceMessageManager = ((MigrationDbToOtherCallback) migrationListener).messageManager;
                        YYLog.info("imsdk-message", "migrationDbToOther onTaskSuccess: " + targetPath);
                        try {
                            sendMigrationNotify(serviceMessageManager.getConnManager(), guestUid, migratedChats);
                            serviceMessageManager.getBoundUid().set((int) serviceMessageManager.getAccount().getUid());
                            serviceMessageManager.getMigrationState().set(4);
                            serviceMessageManager.handleLinkdConnStat(serviceMessageManager.getConnManager().getSendQueueSize());
                        } catch (Exception e) {
                            YYLog.errorWithThrowable("imsdk-message", "migrationDbToOther onTaskSuccess error: ", e);
                        }
                    } else {
                        ((MigrationDbToOtherCallback) migrationListener).onTaskFailed(targetPath);
                    }
                }
            }
            // Reached after the success, failure and already-exists paths, so MigrateAllTask's
            // await can finish once every task has run.
            CountDownLatch countDownLatch = this.latch;
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }

        /**
         * Copies the source database into the target file. Copy and close failures are
         * reported to the listener; a failing close also discards any pending throwable.
         */
        private boolean copyDatabase(File source, File targetFile, String targetPath) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(source);
                outputStream = new FileOutputStream(targetFile);
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, which ends the loop; each chunk is at most
                // 1024 bytes.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                    YYLog.debug("imsdk-message", "DBMigrationUtils#" + read);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                return true;
            } catch (Exception e) {
                // A non-null output stream means the target file was created, so the partial copy
                // is deleted before failure is reported.
                if (outputStream != null) {
                    targetFile.delete();
                }
                if (this.listener != null) {
                    ((MigrationDbToOtherCallback) this.listener).onTaskFailed(targetPath);
                }
                return false;
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    if (this.listener != null) {
                        ((MigrationDbToOtherCallback) this.listener).onTaskFailed(targetPath);
                    }
                    return false;
                }
            }
        }
    }

    /**
     * Needs latch created with a count equal to sourceFiles.length, since each MigrationDbTask
     * counts it down once; latch must not be null because await is called on it unchecked.
     */
    public static final class MigrateAllTask implements Runnable {
        public int uid;
        public int targetUid;
        public MigrationListener listener;
        public CountDownLatch latch;
        public File[] sourceFiles;

        @Override
        public final void run() {
            for (File file : this.sourceFiles) {
                AppExecutors executors = AppExecutors.getInstance();
                MigrationDbTask task = new MigrationDbTask();
                task.sourceFile = file;
                task.listener = this.listener;
                task.latch = this.latch;
                task.targetUid = this.targetUid;
                task.uid = this.uid;
                // Tasks run in parallel on the IO executor and share the same listener, latch and
                // uids.
                executors.execute(TaskType.IO, task);
            }
            try {
                // Blocks this thread until every file task has finished; an interruption or other
                // exception is swallowed, so the completion log line is skipped.
                this.latch.await();
                if (this.listener != null) {
                    MigrationDbToOtherCallback migrationDbToOtherCallback = (MigrationDbToOtherCallback) this.listener;
                    YYLog.info("imsdk-message", "migrationDbToOther onAllTasksFinished " + migrationDbToOtherCallback.messageManager.getAccount().getUid());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing when the chat list is empty or the connection is null; the request is still
     * sent when every chat is filtered out and peerUids ends up empty.
     */
    public static void sendMigrationNotify(LinkdConnection linkdConnection, int guestUid, ArrayList<ImChatItem> chats) {
        if (!chats.isEmpty() && linkdConnection != null) {
            ArrayList<Integer> peerUids = new ArrayList<>();
            for (ImChatItem next : chats) {
                // Null entries, chats with chatId 0 and chats with chatType 5 are left out; the
                // long chatId is cast to int, keeping only its low 32 bits.
                if (!(next == null || next.chatId == 0 || ((long) next.chatType) == 5)) {
                    peerUids.add(Integer.valueOf((int) next.chatId));
                }
            }
            PCS_MigrateGuestImNotifyReq req = new PCS_MigrateGuestImNotifyReq();
            req.guestUid = guestUid;
            req.peerUids = peerUids;
            // The response and the timeout are only logged; neither changes any state.
            linkdConnection.sendRequest(req, new RequestCallback<PCS_MigrateGuestImNotifyRes>() {
                @Override
                public void onResponse(PCS_MigrateGuestImNotifyRes res) {
                    YYLog.info("imsdk-message", "#sendMigration PCS_MigrateGuestImNotifyReq is res:" + res);
                }

                @Override
                public void onTimeout() {
                    YYLog.info("imsdk-message", "#sendMigration PCS_MigrateGuestImNotifyReq timeout");
                }
            });
        }
    }
}
