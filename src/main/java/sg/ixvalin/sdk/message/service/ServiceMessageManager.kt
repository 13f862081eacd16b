/*
 * Runs the service side of the messaging link and is exposed over Binder: the constructor wires a
 * Reader, MessageSender, BatchSender and MessageChecker to the link connection, and
 * connection-state callbacks then refresh the stored uid, drive reading and schedule a resend of
 * read receipts. Database work (uid update, uid reset, migration, message saving) is posted as
 * Runnables to the shared message handler, usually after removeCallbacks, so a repeated request
 * replaces the queued copy instead of adding another. The atomics boundUid and migrationState feed
 * isUidReady, which decides whether state changes are handled or cleared and whether saves
 * proceed.
 */
package sg.ixvalin.sdk.message.service

import android.content.ContentValues
import android.content.Context
import android.os.IBinder
import android.os.RemoteException
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicInteger
import sg.ixvalin.sdk.message.datatype.ImBatchMessage
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.cymeza.voicechat.AppConfigAccessor
import sg.cymeza.voicechat.AudioListener
import sg.cymeza.voicechat.DatabaseOperator
import sg.cymeza.voicechat.DbErrorHandler
import sg.cymeza.voicechat.IdGenerator
import sg.cymeza.voicechat.LinkdConnection
import sg.cymeza.voicechat.MessageChecker
import sg.cymeza.voicechat.MessageEvent
import sg.cymeza.voicechat.MessageListWrapper
import sg.cymeza.voicechat.BehaviorEvent
import sg.cymeza.voicechat.MessageSeqGenerator
import sg.cymeza.voicechat.ReadMsgTask
import sg.cymeza.voicechat.SaveMessagesListener
import sg.cymeza.voicechat.SendMessagesListener
import sg.cymeza.voicechat.SendMsgFunnelHelper
import sg.cymeza.voicechat.SimpleArrayMap
import sg.cymeza.voicechat.Tracer
import sg.cymeza.voicechat.ThreadHandlers2
import sg.cymeza.voicechat.YYLog

class ServiceMessageManager(context: Context, account: AppConfigAccessor, connManager: LinkdConnection, newMsgNotifier: MessageListWrapper?, isSendEnabled: Boolean, version: Byte) : IServiceMessageManager.Stub(), AudioListener {

    /**
     * Bound uid; -1 means none, and isUidReady only passes when this equals the current non-zero
     * uid.
     */
    val boundUid = AtomicInteger(-1)
    /**
     * isUidReady treats 1 or 2 as ready; onMigrationDbStateChanged sets 5, which makes it not
     * ready.
     */
    val migrationState = AtomicInteger(0)
    /**
     * Uid last written by updateUidTask; resetUpdateUidTask only touches the database while this
     * is non-zero.
     */
    var taskUid = 0
    /**
     * Target type written by migrationTask; starts at -1.
     */
    val migrationType = AtomicInteger(-1)

    val binderMap: SimpleArrayMap<String, IBinder> = SimpleArrayMap<String, IBinder>()
    /**
     * Read by migrationTask: when false, migration is skipped and handled as a state change.
     */
    var isForeground = false

    var pendingTask: Runnable? = null

    val context: Context

    val account: AppConfigAccessor

    val connManager: LinkdConnection
    val isSendEnabled: Boolean

    @JvmField
    val senderConfig: MessageSeqGenerator

    val reader: Reader

    val messageSender: MessageSender

    val batchSender: BatchSender

    val messageChecker: MessageChecker
    /**
     * Posted 5 s after the link reports stat 2; bails out if the link dropped in the meantime.
     */
    val resendTask = Runnable {
        if (!connManager.isConnected) {
            return@Runnable
        }
        YYLog.info("imsdk-message", "begin resend and queryAllFailedReadMessages uid is " + account.getUid().toInt())
        val readMsgs: MutableList<ImMessage>?
        // Messages whose read receipt is still pending or has failed, read from the local IM database.
        readMsgs = DatabaseOperator.queryAllFailedReadMessages(context, account.getUid().toInt())
        // A null or empty result only logs that nothing needs resending.
        if (readMsgs != null && readMsgs.size > 0) {
            YYLog.info("imsdk-message", "resend: " + readMsgs.size + " message(s)")
            for (message in readMsgs) {
                YYLog.debug("imsdk-message", "resend: $message")
                //Sending read receipts associated with the message.
                checkMessage(message)
            }
        } else {
            YYLog.debug("imsdk-message", "resend: no message need to resend")
        }
    }
    /**
     * Stores the current uid and device id with operation code 1 and remembers the uid so a later
     * reset knows there is something to undo.
     */
    val updateUidTask = Runnable {
        taskUid = account.getUid().toInt()
        val uid = account.getUid().toInt()
        YYLog.info("imsdk-message", "begin updateUid and uid is " + uid + ",deviceId:" + account.getDeviceId())
        val values = ContentValues()
        values.put("uid", uid)
        values.put("device_Id", account.getDeviceId())
        DatabaseOperator.updateUid(context, 1, uid, false, values)
    }
    /**
     * A reset with no prior update (taskUid 0) does no database write, so clear() before any
     * account change is harmless.
     */
    val resetUpdateUidTask = Runnable {
        YYLog.info("imsdk-message", "begin updateUid set uid is 0 mResetUpdateUidTask.taskUid:$taskUid")
        if (taskUid != 0) {
            taskUid = 0
            DatabaseOperator.updateUid(context, 1, 0, true, null)
        }
    }
    /**
     * Falls back to onMigrationDbStateChanged both when in the background and when the update with
     * operation code 4 returns false.
     */
    val migrationTask = Runnable {
        val uid = account.getUid().toInt()
        YYLog.info("imsdk-message", "ServiceMessageManager# mMigrationToEncryptedDbTask uid: " + uid + ",isForeground:" + isForeground)
        if (!isForeground) {
            // Is in the background.
            onMigrationDbStateChanged(uid)
            return@Runnable
        }
        val migrationType = migrationType.get()
        val values = ContentValues()
        values.put("uid", uid)
        values.put("migration_to_type", migrationType)
        values.put("device_Id", account.getDeviceId())
        val result: Boolean = DatabaseOperator.updateUid(context, 4, migrationType, true, values)
        if (!result) {
            // Handling database migration failures.
            onMigrationDbStateChanged(uid)
        }
    }
    /**
     * Removes any queued copy of itself and of migrationTask before posting, so a burst of resets
     * runs the migration once.
     */
    val resetTask: Runnable = object : Runnable {
        override fun run() {
            ThreadHandlers2.getMessageHandler().removeCallbacks(this)
            ThreadHandlers2.getMessageHandler().removeCallbacks(migrationTask)
            ThreadHandlers2.getMessageHandler().post(migrationTask)
        }
    }

    init {
        // Registers this object as the local implementation of the interface descriptor, so
        // in-process Binder lookups get it directly.
        attachInterface(this, "sg.ixvalin.sdk.message.service.IServiceMessageManager")
        // Loads the last uid (operation code 3) on the message thread instead of blocking the
        // constructor.
        val loadUidTask = Runnable {
            DatabaseOperator.updateUid(context, 3, account.getLastUid(), false, null)
        }
        this.context = context
        this.account = account
        this.connManager = connManager
        this.isSendEnabled = isSendEnabled
        this.senderConfig = MessageSeqGenerator().apply {
            this.context = context
            this.user = account
            this.chatType = 1
        }
        this.reader = Reader().apply {
            this.context = context
            this.userInfo = account
            this.linkClient = connManager
            this.newMsgNotifier = newMsgNotifier
            this.serviceType = 1
        }
        this.reader.version = version
        this.reader.reqKeyGenerator = IdGenerator(account)

        // Gives the reader connection-state events and incoming push notifications directly, apart
        // from this manager's own callbacks.
        connManager.addStateListener(this.reader.connListener)
        connManager.addPushCallback(NewMsgNotifyCallback(this.reader))

        messageSender = MessageSender(context, account, connManager, this.senderConfig, isSendEnabled)
        batchSender = BatchSender(context, account, connManager, isSendEnabled)
        // The checker shares the same Reader, so its periodic checks act on the reader state built
        // above.
        messageChecker = MessageChecker().apply {
            this.reader = this@ServiceMessageManager.reader
            this.checkIntervalMs = MessageChecker.NORMAL_CHECK_DELAY_MS
            this.pendingType = 5
            this.connection = connManager
        }

        // Registers this manager on the connection, which later calls back through onStateChanged
        // and onData.
        connManager.setTimeoutPolicy(this)

        DbErrorHandler.sendPendingStats(account.getUid().toInt())
        val isEnabledByConfig = SendMsgFunnelHelper.enabled
        SendMsgFunnelHelper.InstanceHolder.INSTANCE.context = this.context
        ThreadHandlers2.getMessageHandler().removeCallbacks(loadUidTask)
        ThreadHandlers2.getMessageHandler().post(loadUidTask)
        // Published before onAccountChanged runs, so code reached from the posted tasks can
        // already use sharedInstance.
        sharedInstance = this
        // A fresh manager usually has boundUid -1, so this normally queues an account update at
        // startup.
        if (!isUidReady(account.getUid().toInt())) {
            onAccountChanged()
        }
    }

    /**
     * Example: uid 1001, boundUid 1001, migrationState 2 gives true; migrationState 5, boundUid -1
     * or uid 0 each give false.
     */
    fun isUidReady(uid: Int): Boolean {
        val boundUidValue = boundUid.get()
        return uid != 0 && boundUidValue != -1 && boundUidValue == uid && (migrationState.get() == 2 || migrationState.get() == 1)
    }

    /**
     * Account refresh is queued first so the uid update precedes reading work that is posted to
     * the same handler afterwards.
     */
    fun handleLinkdConnStat(stat: Int) {
        YYLog.info("imsdk-message", "ServiceMessageManager#startLoadUserAndPullMsg")
        onAccountChanged()
        YYLog.debug("imsdk-message", "ServiceMessageManager#onLinkdConnStat, stat=" + stat + ", uid=" + (account.getUid().toInt().toLong() and 0xffffffffL))
        reader.onLinkdConnStat(stat)
        // Only stat 2 schedules a resend; removing first keeps a single pending resend when
        // connected events repeat.
        if (stat == 2) {
            // Resend pending read receipts a little after the link is up.
            ThreadHandlers2.getMessageHandler().removeCallbacks(resendTask)
            ThreadHandlers2.getMessageHandler().postDelayed(resendTask, 5000L)
        }
        // Checker is told last, after the reader has already seen the same state.
        messageChecker.onLinkdConnStat(stat)
    }

    /**
     * Updates the user info information.
     */
    fun onAccountChanged() {
        // Cancels a pending reset and any queued update, then queues one fresh update, so the
        // latest call wins.
        ThreadHandlers2.getMessageHandler().removeCallbacks(resetUpdateUidTask)
        ThreadHandlers2.getMessageHandler().removeCallbacks(updateUidTask)
        ThreadHandlers2.getMessageHandler().post(updateUidTask)

        if (account != null) {
            val uid = account.getUid().toInt()
            // DatabaseOperator.errorCode holds the last uid seen; the event is posted when a
            // non-zero previous uid differs from the new one and the marker text is not yet set.
            // Example: previous 1001, new 1002 posts; previous 0 only records the uid.
            if (uid != DatabaseOperator.errorCode && 0 != DatabaseOperator.errorCode && DatabaseOperator.errorText != "Behavior_page") {
                // Marker is set before posting, so further changes do not post again while it
                // stays.
                DatabaseOperator.errorText = "Behavior_page"
                ThreadHandlers2.getOtherHandler().post(BehaviorEvent("account_changed", 0))
            }
            DatabaseOperator.errorCode = uid
        }
    }

    /**
     * Clear the information.
     */
    override fun clear() {
        // Mirror of onAccountChanged: drops a queued update and queues the reset instead.
        ThreadHandlers2.getMessageHandler().removeCallbacks(resetUpdateUidTask)
        ThreadHandlers2.getMessageHandler().removeCallbacks(updateUidTask)
        ThreadHandlers2.getMessageHandler().post(resetUpdateUidTask)
        if (account != null) {
            // Any non-zero previous uid counts as a change here, since the new value is always 0.
            if (0 != DatabaseOperator.errorCode && DatabaseOperator.errorText != "Behavior_page") {
                DatabaseOperator.errorText = "Behavior_page"
                ThreadHandlers2.getOtherHandler().post(BehaviorEvent("account_changed", 0))
            }
            DatabaseOperator.errorCode = 0
        }
    }

    /**
     * Enables or disables the send-message funnel statistics.
     *
     * @param enabled True is to enabled the function, and false is to disable it.
     */
    override fun setEnabled(enabled: Boolean) {
        YYLog.info("imsdk-message", "initCommonStatInServiceAndSetConfig begin from UI and config is $enabled")
        // Enabling also initialises the shared statistics; disabling only clears the flag.
        if (enabled) {
            SendMsgFunnelHelper.enabled = true
            SendMsgFunnelHelper.InstanceHolder.INSTANCE.initCommonStatistics()
        } else {
            SendMsgFunnelHelper.enabled = false
        }
    }

    override fun onData(type: Int, data: ByteArray?) {
    }

    /**
     * Handles the connection status callback from the Proto layer.
     *
     * @param stat The connection status code.
     */
    override fun onStateChanged(stat: Int) {
        // When the uid is already bound and migrated, the state change clears the account instead
        // of reloading it.
        if (isUidReady(account.getUid().toInt())) {
            YYLog.info("imsdk-message", "ServiceMessageManager#onLinkdConnStat isAiVisitorStart, stat=" + stat + ", uid=" + (account.getUid().toInt().toLong() and 0xffffffffL))
            clear()
        } else {
            handleLinkdConnStat(stat)
        }
    }

    /**
     * Revokes the queued messages of the given chats.
     *
     * @param chatIds An array of Chat IDs.
     */
    override fun fetchMessages(chatIds: LongArray?) {
        // Queued messages of the listed chats are dropped from the sender.
        messageSender.removeByChatId(chatIds)
    }

    /**
     * Revokes queued messages.
     *
     * @param sendSeqs An array of send sequence numbers of the messages.
     */
    override fun deleteMessages(sendSeqs: LongArray?) {
        // A null array does nothing; each sequence is removed separately.
        sendSeqs?.forEach { messageSender.removeBySendSeq(it) }
    }

    override fun reportMessages(messages: Array<ImMessage>?) {
        // Null or empty input is ignored; saving happens later on the message thread and its
        // result is discarded.
        if (messages != null && messages.size > 0) {
            ThreadHandlers2.getMessageHandler().post {
                DatabaseOperator.saveMessages(account.getUid().toInt(), context, java.util.Arrays.asList(*messages))
            }
        }
    }

    fun onMigrationDbStateChanged(i: Int) {
        YYLog.info("imsdk-message", "ServiceMessageManager#migrationDbStateChanged uid:" + i + ", state:5")
        val state = 5
        // compareAndSet with equal values only checks that uid i is still bound, leaving boundUid
        // unchanged.
        if (i != 0 && boundUid.compareAndSet(i, i)) {
            migrationState.set(state)
            val queueSize = connManager.getSendQueueSize()
            handleLinkdConnStat(queueSize)
        }
    }

    override fun checkMessage(msg: ImMessage): Boolean {
        // This fresh sequence is only linked to the message in the funnel statistics; the queued
        // task uses sendReadSeq.
        val sendSeq = messageSender.seqGenerator.nextSeq()
        val instance = SendMsgFunnelHelper.InstanceHolder.INSTANCE
        val uid = msg.uid
        val msgSendSeq = msg.sendSeq
        instance.markSendToQueue(uid, msgSendSeq, sendSeq)

        instance.markSendMsgStart(msg.uid, 5, msg.status.toInt(), msg.readStatus.toInt(), msg.sendSeq, false)

        // Both validation failures close the funnel entry with code 2 and return false before
        // anything is written.
        if (msg.sendReadSeq == 0L) {
            instance.markSendMsgEnd(false, msg.uid, msg.sendSeq, msg, "read msg send seq is 0", 2)
            YYLog.error("imsdk-message", "Sender, readMsg error. sendReadSeq is 0.")
            return false
        }
        if (msg.id <= 0) {
            instance.markSendMsgEnd(false, msg.uid, msg.sendSeq, msg, "read msg id less than 0", 2)
            YYLog.error("imsdk-message", "Sender, readMsg error. msgId is 0.")
            return false
        }
        // Marked and persisted before queueing, so the database reflects the pending receipt even
        // if sending stalls.
        msg.readStatus = 4

        DatabaseOperator.updateInboxMessagesSendReadStatus(msg.readStatus, messageSender.userConfig.getUid().toInt(), msg.chatId, msg.id, msg.sendReadTime, messageSender.context)

        msg.newStep()
        // sendType 1 with zero retries and no last send time makes this a new read-receipt task
        // timed from now.
        val task = MessageSender.SendTask()
        task.sendSeq = msg.sendReadSeq
        task.message = msg
        task.sendType = 1
        task.retryCount = 0
        task.lastSendTime = 0
        task.enqueueTime = SystemClock.elapsedRealtime()
        task.senderUid = messageSender.userConfig.getUid().toInt()
        task.chatId = msg.chatId
        task.costSteps = msg.costSteps
        YYLog.debug("imsdk-message", "Sender, MsgSender#readMsg sendSeq=" + task.sendSeq + ", id=" + msg.id)
        messageSender.addToQueue(task)
        val readMsgTask = ReadMsgTask(messageSender)
        // Posting ReadMsgTask makes the sender process the queue on the message thread; true only
        // means the task was queued.
        ThreadHandlers2.getMessageHandler().post(readMsgTask)
        return true
    }

    /**
     * Saves messages on the message thread and reports the result to [SaveMessagesListener].
     *
     * @param msgs List of messages to save.
     * @param l    Callback invoked with the number of messages saved and a result code.
     */
    override fun saveMessagesAndListener(msgs: Array<ImMessage>?, l: SaveMessagesListener?) {
        // Null or empty input returns without calling the listener.
        if (msgs == null || msgs.size <= 0) {
            return
        }
        ThreadHandlers2.getMessageHandler().post(Runnable {
            val uid = account.getUid().toInt()
            // When isUidReady is true the save is refused: the listener gets (-1, false, -1) and
            // the trace records sdkCode 2.
            val paused = isUidReady(uid)
            val listener = l
            val height = msgs
            if (paused) {
                if (listener != null) {
                    try {
                        listener.onSaveResult(-1, false, -1)
                        val builder = MessageEvent.Builder(4).apply {
                            this.uid = uid
                            sdkCode = 2
                            msgCount = height.size
                        }
                        Tracer.reportSendAndReceived(builder)
                    } catch (e: RemoteException) {
                        YYLog.error(TAG, "ServiceCommonManager, OfficialMsgManager.saveMessagesAndListener onSaveMessagesResult failed, RemoteException is $e")
                    }
                }
                return@Runnable
            }
            // A non-negative result is the count saved; a negative one is an error code.
            val result: Int = DatabaseOperator.saveMessages(uid, context, java.util.Arrays.asList(*msgs))
            if (listener != null) {
                val builder = MessageEvent.Builder(4).apply { this.uid = uid }
                try {
                    if (result >= 0) {
                        // Example: 5 messages with 3 saved calls onSaveResult(3, false, 0) and
                        // traces sdkCode 1 with msgCount 3.
                        val success = result == msgs.size
                        listener.onSaveResult(result, success, 0)
                        if (success) {
                            builder.code = 200
                            builder.msgCount = result
                        } else {
                            builder.sdkCode = 1
                            builder.msgCount = result
                        }
                        Tracer.reportSendAndReceived(builder)
                    } else {
                        // The negative code goes both to the listener and to the trace's failMsg,
                        // with the full input size as msgCount.
                        listener.onSaveResult(result, false, -1)
                        builder.sdkCode = 3
                        builder.failMsg = result.toString()
                        builder.msgCount = msgs.size
                        Tracer.reportSendAndReceived(builder)
                        YYLog.error(TAG, "ServiceCommonManager, OfficialMsgManager.saveMessagesAndListener onSaveMessagesResult failed, messages.length: " + msgs.size
                                + ", but save count:" + result)
                    }
                } catch (e: RemoteException) {
                    YYLog.error(TAG, "ServiceCommonManager, OfficialMsgManager.saveMessagesAndListener onSaveMessagesResult failed, RemoteException is $e")
                }
            }
        })
    }

    /**
     * Loads the user and starts pulling messages for the link's current state (2 when connected).
     */
    override fun start() {
        // Uses the same entry as connection callbacks, mapping a live link to 2 and anything else
        // to 0.
        handleLinkdConnStat(if (connManager.isConnected()) 2 else 0)
    }

    /**
     * Revokes all queued messages.
     */
    override fun stop() {
        messageSender.revokeAllMsg()
    }

    /**
     * Sends messages.
     *
     * @param msgs     The batch of messages to send.
     * @param callback Message-sending result callback.
     * @return True if the batch was queued; false otherwise.
     */
    override fun sendMessages(msgs: ImBatchMessage?, callback: SendMessagesListener?): Boolean {
        return batchSender!!.sendMessage(msgs, callback)
    }

    override fun sendMessageWithType(sendType: Byte, message: ImMessage): Boolean {
        // Passes no callback and false for the last flag.
        return messageSender.sendMessage(message, sendType, null, false)
    }

    companion object {
        private const val TAG = "ServiceCommonManager"

        /** The manager the message service created last; set when it is constructed. */
        lateinit var sharedInstance: ServiceMessageManager
    }
}
