// Its helpers call the screen's statics from Java and cast the lazy binder and the send callback.
@file:Suppress("UNCHECKED_CAST")

package sg.dalvadex.live.debugtool.imsdk

import android.os.Bundle
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import sg.cymeza.voicechat.ChatManager
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ContinuationCallbackAdapter
import sg.cymeza.voicechat.CoroutineCallback
import sg.cymeza.voicechat.DatabaseFactory2
import sg.cymeza.voicechat.DbCursorStore
import sg.cymeza.voicechat.DbDumpTask
import sg.cymeza.voicechat.DebugActivityClickListener
import sg.cymeza.voicechat.DebugActivityTrigger
import sg.cymeza.voicechat.DebugButtonListener
import sg.cymeza.voicechat.DebugClickListener
import sg.cymeza.voicechat.DebugClickListener2
import sg.cymeza.voicechat.DebugOpenClickListener
import sg.cymeza.voicechat.FileUtils
import sg.cymeza.voicechat.ImBatchSendCallback
import sg.cymeza.voicechat.ImHandlerUtils
import sg.cymeza.voicechat.ImSdkDebugBinding
import sg.cymeza.voicechat.ImSdkDebugClickListener
import sg.cymeza.voicechat.ImSdkDebugClickListener2
import sg.cymeza.voicechat.ImSdkDebugContinuation
import sg.cymeza.voicechat.ImSdkDebugRunnable
import sg.cymeza.voicechat.ImSdkDebugViewBinder
import sg.cymeza.voicechat.MakeMessageCorruptTask
import sg.cymeza.voicechat.MessageDbPaths
import sg.cymeza.voicechat.MessageSdk
import sg.cymeza.voicechat.MigrationDbUtils
import sg.cymeza.voicechat.SendBatchMsgResult
import sg.cymeza.voicechat.SendMessagesListener
import sg.cymeza.voicechat.SendUidListClickListener
import sg.cymeza.voicechat.SuspendLambda
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.UidLookupClickListener
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.ixvalin.sdk.message.datatype.ImBatchMessage
import sg.ixvalin.sdk.message.datatype.ImBatchSession
import sg.ixvalin.sdk.message.datatype.ImChatItem
import sg.ixvalin.sdk.message.datatype.SendBatchMessageResult

/**
 * "IMSDK Test Page" of the debug tools: the current user's message database (dump, migrate to
 * plain text, corrupt, repair), the chat list (read again, unread total, state) and test sends to
 * uids typed into its two fields.
 */
class ImSdkDebugActivity : CompatBaseActivity<Any>() {

    val binding: ImSdkDebugBinding by lazy(ImSdkDebugViewBinder(this) as () -> ImSdkDebugBinding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.imDebugBt5.setOnClickListener(DebugClickListener())
        binding.imDebugBt7.setOnClickListener(DebugOpenClickListener())
        binding.imDebugBt8.setOnClickListener(DebugClickListener2(this))
        binding.imDebugBt9.setOnClickListener(DebugActivityClickListener(this))
        binding.imDebugBt10.setOnClickListener(ImSdkDebugClickListener())
        binding.imDebugBt11.setOnClickListener(DebugButtonListener())
        binding.imDebugBt12.setOnClickListener { AppExecutors.getInstance().execute(TaskType.IO, DbDumpTask(this)) }
        binding.imDebugBt13.setOnClickListener { AppExecutors.getInstance().execute(TaskType.IO, ImSdkDebugRunnable()) }
        binding.imDebugBt14.setOnClickListener(UidLookupClickListener(this))
        binding.imDebugBt15.setOnClickListener(SendUidListClickListener(this))
        binding.imDebugBt16.setOnClickListener(ImSdkDebugClickListener2(this))
        runRefreshTask(this)
    }

    /**
     * Copies databases/[name][suffix] into the app's external cache directory (the internal one
     * when there is none); a file that does not exist is skipped.
     */
    fun copyDatabaseToCache(name: String, suffix: String) {
        val source = getDatabasePath(name + suffix)
        if (!source.exists()) {
            YYLog.info(TAG, "dump skip, no file $source")
            return
        }
        val target = File(externalCacheDir ?: cacheDir, name + suffix)
        val result = MigrationDbUtils.copyDbFile(source, target)
        YYLog.info(TAG, "dump $source to $target result=$result")
    }

    /**
     * The batch send of the uid-list field as a coroutine block: it waits for
     * [sendBatchTextMsg] and shows how many chats got the text.
     */
    class BatchSendCoroutine(
        @JvmField val activity: ImSdkDebugActivity,
        @JvmField val uids: ArrayList<Int>,
        completion: Continuation<*>?,
    ) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
        private var label = 0

        override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
            BatchSendCoroutine(activity, uids, completion) as Continuation<Unit>

        override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
            (create(scope, completion) as BatchSendCoroutine).invokeSuspend(Unit)

        override fun invokeSuspend(result: Any?): Any? {
            val outcome: Any?
            if (label == 0) {
                label = 1
                outcome = sendBatchTextMsg(activity, uids, TEXT_MSG_TYPE, BATCH_TEXT,
                    ContinuationCallbackAdapter(this as Continuation<Any?>))
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            } else {
                outcome = result
            }
            val sent = outcome as Pair<Boolean, Map<Long, SendBatchMsgResult?>?>
            ToastUtils.showToast(0, "batch send to ${uids.size}: ${sent.first}, ${sent.second?.size ?: 0} sent")
            return Unit
        }
    }

    companion object {
        private const val TAG = "ImSdkDebugActivity"
        private const val TEXT_MSG_TYPE: Byte = 1
        private const val BATCH_TEXT = "imsdk debug batch text"
        private const val SINGLE_TEXT = "imsdk debug text"

        /** Read by the screen's helpers as they load the class; they carry no setting. */
        @JvmField
        val debugFlag = 0
        @JvmField
        val flag = 0
        @JvmField
        val ZERO = 0

        private fun uid(): Int = UserInfoHelper.getUid()

        /** The chats the IM side holds in memory for the current user. */
        private fun chatItems(): List<ImChatItem> {
            val items = ChatManager.instance?.chatCache?.chatState?.items ?: return emptyList()
            return (0 until items.size()).map { items.valueAt(it) }
        }

        /** A uid typed as a number (0 to 4294967295) as the int the IM side keys chats by. */
        @JvmStatic
        fun toIntChatId(uid: Long): Int = uid.toInt()

        /** Migrates the user's encrypted message database to a plain one on the IM thread. */
        @JvmStatic
        fun migrateToPlainText(activity: ImSdkDebugActivity) {
            val uid = uid()
            ImHandlerUtils.runOrPost(Runnable {
                DatabaseFactory2.migrateToDbType(uid, 0, DbCursorStore.getDeviceId(uid))
                val encrypted = MigrationDbUtils.hasImDbEncrypted(uid)
                activity.runOnUiThread {
                    ToastUtils.showToast(0, "migrate to plain text, encrypted=$encrypted")
                    runRefreshTask(activity)
                }
            })
        }

        /** Restores the user's message database from its backup. */
        @JvmStatic
        fun repairMessageDb() {
            DatabaseFactory2.recoverDb(uid())
            ToastUtils.showToast(0, "repair message db done")
        }

        @JvmStatic
        fun runRepairDbTask() {
            AppExecutors.getInstance().execute(TaskType.IO, DebugActivityTrigger())
        }

        /** Overwrites the end of the user's message database, so the next open reports corruption. */
        @JvmStatic
        fun makeMessageCorrupt() {
            val uid = uid()
            val path = if (MigrationDbUtils.hasImDbEncrypted(uid)) MessageDbPaths.encryptedMessageDbPath(uid) else MessageDbPaths.userMessageDbPath(uid)
            if (!File(path).exists()) {
                ToastUtils.showToast(0, "no message db to corrupt")
                return
            }
            DatabaseFactory2.corruptDb(uid)
            ToastUtils.showToast(0, "message db corrupted")
        }

        @JvmStatic
        fun runMockErrorTask() {
            AppExecutors.getInstance().execute(TaskType.IO, MakeMessageCorruptTask())
        }

        /** Reads the user's chat list from the database again. */
        @JvmStatic
        fun runSyncTask() {
            val manager = ChatManager.instance
            if (manager == null) {
                ToastUtils.showToast(0, "im sdk not initialized")
                return
            }
            manager.refreshChats(manager.getCurrentUid())
            ToastUtils.showToast(0, "sync chats of ${manager.getCurrentUid()}")
        }

        /** Shows the unread count summed over the cached chats. */
        @JvmStatic
        fun runUnreadTask() {
            val chats = chatItems()
            ToastUtils.showToast(0, "unread: ${chats.sumOf { it.unreadCount }} in ${chats.size} chats")
        }

        /** Writes the user's database state and chat count into the two text rows. */
        @JvmStatic
        fun runRefreshTask(activity: ImSdkDebugActivity) {
            val uid = uid()
            val chats = chatItems()
            activity.binding.imDebugTv12.text = "uid: ${uid.toLong() and 0xFFFFFFFFL}, encrypted db: ${MigrationDbUtils.hasImDbEncrypted(uid)}"
            activity.binding.imDebugTv13.text = "chats: ${chats.size}"
        }

        /** Logs the IM state: the user, the database files and the cached chats. */
        @JvmStatic
        fun runDebugTask() {
            val uid = uid()
            val chats = chatItems()
            YYLog.info(TAG, "uid=$uid plainDb=${File(MessageDbPaths.userMessageDbPath(uid)).exists()} " +
                "encryptedDb=${File(MessageDbPaths.encryptedMessageDbPath(uid)).exists()} chats=${chats.map { it.chatId }}")
        }

        /** Sends one text to each uid of the uid-list field, one chat at a time. */
        @JvmStatic
        fun generateUserChatsTask(activity: ImSdkDebugActivity) {
            val uids = uidList(activity)
            if (uids.isEmpty()) {
                ToastUtils.showToast(0, "uid list is empty")
                return
            }
            if (!MessageSdk.isInitialized()) {
                ToastUtils.showToast(0, "im sdk not initialized")
                return
            }
            // A uid with no chat id (0) gets no message and is not counted.
            val messages = uids.mapNotNull { MessageSdk.createImMessage(sg.cymeza.voicechat.ChatLinkUtils.getChatId(it), 0, TEXT_MSG_TYPE, SINGLE_TEXT) }
            messages.forEach { MessageSdk.send(it) }
            ToastUtils.showToast(0, "sent to ${messages.size} chats")
        }

        private fun uidList(activity: ImSdkDebugActivity): List<Int> =
            activity.binding.uidListInput.text.toString().split(",")
                .mapNotNull { it.trim().toLongOrNull() }
                .map { toIntChatId(it) }
                .filter { it != 0 }

        /**
         * Sends [content] to the chats of [uids] as one batch message and resumes [completion] with
         * (sent, results per chat). A resumed [ImSdkDebugContinuation] returns that result.
         */
        @JvmStatic
        fun sendBatchTextMsg(
            activity: ImSdkDebugActivity,
            uids: List<Int>?,
            msgType: Byte,
            content: String?,
            completion: CoroutineCallback<Any?>?,
        ): Any? {
            if (completion is ImSdkDebugContinuation && completion.label and Int.MIN_VALUE != 0) {
                completion.label -= Int.MIN_VALUE
                return completion.result
            }
            val frame = ImSdkDebugContinuation(activity, completion)
            val sessions = uids.orEmpty().map { ImBatchSession(sg.cymeza.voicechat.ChatLinkUtils.getChatId(it), 0, 0) }
            val batch = MessageSdk.createBatchMessage(msgType, content ?: "", sessions)
            val callback = ImBatchSendCallback(true, object : Continuation<Pair<Boolean, Map<Long, SendBatchMsgResult?>?>> {
                override val context: CoroutineContext get() = EmptyCoroutineContext
                override fun resumeWith(result: Result<Pair<Boolean, Map<Long, SendBatchMsgResult?>?>>) {
                    frame.resumeWith(result.getOrNull())
                }
            })
            val sent = MessageSdk.sendBatch(batch, object : SendMessagesListener.Stub() {
                override fun onMessagesSent(result: Boolean, uid: Int, map: java.util.HashMap<*, *>?, message: ImBatchMessage) {
                    callback.onBatchSent(result, uid, (map ?: HashMap<Long, SendBatchMessageResult>()) as Map<Long, SendBatchMessageResult>, message)
                }
            })
            YYLog.info(TAG, "#sendBatchTextMsg ${uids?.size} sent=$sent")
            if (!sent) {
                return Pair(false, null)
            }
            return COROUTINE_SUSPENDED
        }
    }
}
