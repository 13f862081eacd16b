/*
 * Resets and switches the message-service state held by the wrapped ServiceHost, which getService
 * returns as is. start clears leftover sending state: it posts a ClearTask, rewrites rows with
 * status 2 to status 4 through a content provider client, then empties the in-memory sending set
 * and resets the batch sender and its timer. setMuted passes a foreground flag to the service and
 * its MessageChecker, and reports each change of that flag. seekTo records the bound uid and
 * migration state, and may move the message database to another uid or start a sync.
 */
package sg.cymeza.voicechat

import android.content.ContentValues
import java.io.File
import java.util.concurrent.CountDownLatch
import sg.ixvalin.sdk.message.database.content.MessageProvider
import sg.ixvalin.sdk.message.database.transform.DBMigrationUtils
import sg.ixvalin.sdk.message.service.ClearTask
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

class ServiceManagerAdapter(@JvmField val service: sg.cymeza.voicechat.ServiceHost) : sg.cymeza.voicechat.PlaybackControl2 {
    override fun getService(): Any {
        return service
    }

    public override fun start() {
        val mgr = service
        MessageThread.post(ClearTask(mgr.reader))
        val sender = mgr.messageSender
        YYLog.info("imsdk-message", "sender reset and the uid is " + sender.config.appId)
        val context = sender.context
        val uid = sender.config.appId
        // A missing context or a uid of 0 skips only the database step; the in-memory resets from
        // the synchronized block onward still run.
        if (context == null) {
            YYLog.warn("imsdk-db", "DatabaseOperator#updateAllSendingMsgFailed error, context is null.")
        } else if (uid == 0) {
            YYLog.warn("imsdk-db", "DatabaseOperator#updateAllSendingMsgFailed error, uid is 0.")
        } else {
            val uri = MessageProvider.buildUri(uid, 1)
            if (uri != null) {
                val client = ProviderClients.acquire(context, uri)
                // With no provider client, the error handler is told and no update is tried.
                if (client == null) {
                    YYLog.warn("imsdk-db", "DatabaseOperator#updateAllSendingMsgFailed error, providerClient is null.")
                    DbErrorHandler.onError(uid)
                } else {
                    val values = ContentValues()
                    values.put("status", 4.toByte())
                    // Marks messages still being sent as failed
                    val rows = try {
                        client.update(uri, values, "status=2", null)
                    } catch (e: Exception) {
                        YYLog.error("imsdk-db", "updateAllSendingMsgFailed error", e)
                        DbErrorHandler.onError(uid)
                        0
                    } finally {
                        try {
                            client.release()
                        } catch (e: Exception) {
                            YYLog.error("imsdk-db", "updateAllSendingMsgFailed providerClient release error", e)
                        }
                    }
                    YYLog.debug("imsdk-db", "DatabaseOperator#updateAllSendingMsgFailed rows=$rows")
                }
            } else {
                YYLog.warn("imsdk-db", "DatabaseOperator#updateAllSendingMsgFailed error, uri is null.")
            }
        }
        // The set is cleared while holding sender.lock, the same monitor any other code
        // synchronizing on it uses.
        synchronized(sender.lock) {
            sender.sendingMessages.clear()
        }
        mgr.batchSender.reset()
        mgr.senderConfig.lastTime = 0L
    }

    /**
     * The checker changes only when the flag differs from its stored value. Going to foreground
     * sets FOREGROUND_MODE and calls check(3); going to background only sets BACKGROUND_MODE.
     */
    public override fun setMuted(foreground: Boolean) {
        val s = service
        s.isForeground = foreground
        val checker = s.messageChecker
        LogFacade.debug("imsdk-message", "MessageChecker#setForeground, mForeground=${checker.foreground}, foreground=$foreground")
        if (checker.foreground != foreground) {
            checker.foreground = foreground
            if (foreground) {
                checker.mode = MessageChecker.FOREGROUND_MODE
                checker.check(3)
            } else {
                checker.mode = MessageChecker.BACKGROUND_MODE
            }
        }
        // For example, true gives "Behavior_action_true". A report is posted only when this
        // differs from the last action, so repeated calls with the same flag post once.
        val action = "Behavior_action_$foreground"
        if (BehaviorReporter.lastAction != action) {
            BehaviorReporter.lastAction = action
            ThreadHandlers2.getOtherHandler().post(ReportRunnable2(foreground))
        }
    }

    public override fun isAvailable(uid: Int): Boolean = service.isUidReady(uid)

    public override fun seekTo(uid: Int, visitorStatus: Int) {
        val cfg = service.account
        YYLog.info("imsdk-message", "ServiceMessageManager#setAiVisitor uid:$uid, visitorStatus=$visitorStatus,currentUid:${service.boundUid.get()},configUid:${cfg.appId}")
        // A uid of 0 leaves all state untouched.
        if (uid != 0) {
            var needMigrate = false
            // This is decided before boundUid is overwritten below, since it compares against the
            // old value. Example: bound 5, uid 5, appId 7, status 2 migrates uid 5's database
            // toward 7.
            if (visitorStatus == 2 && service.boundUid.get() == uid && cfg.appId != uid) {
                needMigrate = true
            }
            service.boundUid.set(uid)
            service.migrationState.set(visitorStatus)
            if (needMigrate) {
                val targetUid = cfg.appId
                val callback = MigrationDbToOtherCallback(service)
                val oldPath = DBMigrationUtils.getMessageDbPath(uid)
                val oldFile = File(oldPath)
                // If the old database file is missing, the callback finishes at once with its name
                // and no task is queued.
                if (!oldFile.exists()) {
                    callback.onFinished(oldFile.getName())
                } else {
                    // Otherwise a MigrateAllTask runs on the IO executor after 200 ms, with the
                    // single old file, a latch of count 1 and appId as target.
                    AppExecutors.getInstance().executeDelayed(
                        TaskType.IO, 200L,
                        DBMigrationUtils.MigrateAllTask().apply {
                            sourceFiles = arrayOf(oldFile)
                            this.listener = callback
                            latch = CountDownLatch(1)
                            this.targetUid = targetUid
                            this.uid = uid
                        }
                    )
                }
            } else if (visitorStatus == 1) {
                // Status 1 without a migration triggers doSync(2, true, 0L).
                service.reader.doSync(2, true, 0L)
            }
        }
    }
}
