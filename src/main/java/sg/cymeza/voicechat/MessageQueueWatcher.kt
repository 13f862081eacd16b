/*
 * Snapshots the main thread's pending message queue to help explain a stall. collectMessageInfo
 * gets the queue through initMainQueue, which caches it in sMainQueue. It then walks up to 100
 * linked messages with nextMessage and passes each to checkAnrMessage. That check flags
 * long-waiting ActivityThread messages and, through refReceiverDataParams, ordered broadcasts past
 * a time limit. Results land in a string map with "mq_" keys, and reflection failures are caught,
 * so callers get null or a partial map rather than an exception.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.SystemClock
import android.util.Log
import java.lang.reflect.Field

object MessageQueueWatcher {

    private const val TAG = "MessageQueueWatcher"

    @JvmField
    var sMainQueue: MessageQueue? = null

    /**
     * 获取Service 绑定和启动参数
     */
    fun refServiceDataParams(data: Any): Intent? {
        try {
            var cServiceData: Class<*>? = null
            // The holder class is picked by matching its name inside data.toString(). When neither
            // name appears, cServiceData stays null and the method returns null.
            if (data.toString().contains("CreateServiceData")) {
                cServiceData = Class.forName("android.app.ActivityThread\$CreateServiceData")
            } else if (data.toString().contains("BindServiceData")) {
                cServiceData = Class.forName("android.app.ActivityThread\$BindServiceData")
            }

            if (cServiceData != null) {
                val fIntent = cServiceData.getDeclaredField("intent")
                fIntent.isAccessible = true

                // Reads the intent field reflectively; any failure, including a failed cast, is
                // logged and null is returned.
                return fIntent.get(data) as Intent
            }
        } catch (e: Exception) {
            Log.e(TAG, "refServiceDataParams error $data")
        }
        return null
    }

    /**
     * 获取 Receiver data 参数
     */
    fun refReceiverDataParams(data: Any): Pair<Boolean, Intent>? {
        try {
            // Only objects whose string form names ReceiverData are read. Anything else returns
            // null before any reflection runs.
            if (!data.toString().contains("ReceiverData")) {
                return null
            }
            val classPendingResult = Class.forName("android.content.BroadcastReceiver\$PendingResult")
            val classReceiverData = Class.forName("android.app.ActivityThread\$ReceiverData")
            val mOrderedHint = classPendingResult.getDeclaredField("mOrderedHint")
            mOrderedHint.isAccessible = true
            val orderedBroadcast = mOrderedHint.get(data) as Boolean

            val mIntent = classReceiverData.getDeclaredField("intent")
            mIntent.isAccessible = true
            val intent = mIntent.get(data) as Intent

            // The pair holds the ordered-broadcast hint first and the delivered intent second, the
            // order checkAnrMessage relies on.
            return Pair(orderedBroadcast, intent)
        } catch (e: Exception) {
            Log.e(TAG, "refReceiverDataParams error $data")
        }
        return null
    }

    fun initMainQueue() {
        // From API 23, Looper exposes its queue directly, so reflection is only the fallback.
        if (sMainQueue == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sMainQueue = Looper.getMainLooper().queue
        }

        // Fallback path: reads the static current ActivityThread, then its handler field, then
        // that handler's queue. Each failure logs or is swallowed and leaves sMainQueue null.
        if (sMainQueue == null) {
            try {
                val cActivityThread = Class.forName("android.app.ActivityThread")
                val fCurrentActivityThread = cActivityThread.getDeclaredField("sCurrentActivityThread")
                fCurrentActivityThread.isAccessible = true
                val activityThread = fCurrentActivityThread.get(cActivityThread)
                if (activityThread == null) {
                    Log.e("MessageFromHookAT", "hook ActivityThread failed")
                } else {
                    val mH = activityThread.javaClass.getDeclaredField("mH")
                    mH.isAccessible = true
                    val mHHandler = mH.get(activityThread)

                    if (mHHandler == null || mHHandler !is Handler) {
                        Log.e("MessageFromHookAT", "hook mH failed")
                    } else {
                        val mQueue: Field = Handler::class.java.getDeclaredField("mQueue")
                        mQueue.isAccessible = true
                        sMainQueue = mQueue.get(mHHandler) as MessageQueue
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Follows a message's private next link; a missing link or any reflection error returns null,
     * which ends the caller's walk.
     */
    fun nextMessage(msg: Message): Message? {
        try {
            val field = Message::class.java.getDeclaredField("next")
            field.isAccessible = true

            val next: Any? = field.get(msg)
            if (next != null) {
                return next as? Message
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun checkAnrMessage(message: Message, stringBuilder: StringBuilder, extras: HashMap<String, String>) {
        val msgInfo = message.toString()
        // Only messages addressed to ActivityThread's handler are examined; all others pass
        // through without any change to the map or the builder.
        if (msgInfo.contains("android.app.ActivityThread\$H")) {
            // 记录第一个 ActivityThread 消息是否疑似 ANR 消息
            if (extras["mq_first_msg_is_anr_msg"] == null) {
                // The first-message keys are written once. A special message sets false, a
                // restricted or receiver message sets true with its details, and a message
                // matching neither leaves the key null so the next ActivityThread message is
                // tested.
                if (MessageFilters.isSpecialWhat(message)) {
                    Log.i(TAG, "checkFirstAnrMessage: find first msg is act")
                    extras["mq_first_msg_is_anr_msg"] = false.toString()
                } else if (MessageFilters.isRestrictedWhat(message) || MessageFilters.isReceiverDispatch(message)) {
                    Log.i(TAG, "checkFirstAnrMessage: find first msg is anr")
                    extras["mq_first_msg_is_anr_msg"] = true.toString()
                    extras["mq_first_msg_anr_what"] = message.what.toString()
                    extras["mq_first_msg_anr_obj"] = message.obj.toString()
                    // Stored as the message's age in milliseconds, not its scheduled time: queued
                    // at 1000 and checked at 7000 gives "6000".
                    extras["mq_first_msg_anr_when"] = (SystemClock.uptimeMillis() - message.`when`).toString()
                }
            }

            if (MessageFilters.isRestrictedWhat(message)) {
                val duration = SystemClock.uptimeMillis() - message.`when`
                // A restricted message waiting more than 15000 ms is appended to the
                // found-messages text.
                if (duration > 15000) {
                    Log.w(TAG, "checkService find it, $message")
                    stringBuilder.append(message.toString())
                }
            }

            if (MessageFilters.isReceiverDispatch(message)) {
                val data = message.obj
                if (data != null) {
                    val msgTime = message.`when`
                    val msgInfo = message.toString()
                    val data2Pair = refReceiverDataParams(data)
                    if (data2Pair != null) {
                        val isAlive = (data2Pair.second.flags and Intent.FLAG_RECEIVER_FOREGROUND) != 0
                        val duration = SystemClock.uptimeMillis() - msgTime
                        val isOrderedBroadcast = data2Pair.first
                        // Only ordered broadcasts qualify, with a foreground limit of 8000 ms and
                        // otherwise 50000 ms. An ordered foreground broadcast waiting 9000 ms is
                        // flagged, while a background one at the same age is not.
                        val isAnrBroadcast = if (isAlive) (duration > 8000 && isOrderedBroadcast) else (duration > 50000 && isOrderedBroadcast)
                        if (isAnrBroadcast) {
                            Log.i(TAG, "checkBroadcast find it, $msgInfo")
                            stringBuilder.append(msgInfo)
                            val intent = data2Pair.second
                            // mq_anr_bc_has_data marks that details were saved, so only the first
                            // flagged broadcast's action, flags, package, component and type are
                            // kept.
                            if (extras["mq_anr_bc_has_data"] == null) {
                                val action = intent.action.toString()
                                extras["mq_anr_bc_first_act"] = action
                                val flag = Integer.toHexString(intent.flags)
                                extras["mq_anr_bc_first_flg"] = flag
                                val pkg = intent.`package`.toString()
                                extras["mq_anr_bc_first_pkg"] = pkg
                                val cmp = intent.component.toString()
                                extras["mq_anr_bc_first_cmp"] = cmp
                                val type = intent.type.toString()
                                extras["mq_anr_bc_first_typ"] = type

                                extras["mq_anr_bc_is_fg"] = isAlive.toString()
                                extras["mq_anr_bc_when"] = duration.toString()
                                extras["mq_anr_bc_has_data"] = true.toString()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 从ActivityThread 中获取MessageQueue
     */
    fun collectMessageInfo(): HashMap<String, String>? {
        // Only warns: the reflective walk still runs on the main thread if called there.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            Log.w(TAG, "run on main thread maybe block")
        }

        // Ensures the cached queue is resolved before use; if every lookup fails, the method
        // returns null instead of an empty map.
        initMainQueue()
        val queue = sMainQueue
        if (queue == null) {
            Log.e(TAG, "mQueue is null")
            return null
        }

        val extras = HashMap<String, String>()
        // Locking the object serializes concurrent snapshots, so two callers never walk the queue
        // and fill their maps at the same time.
        synchronized(this) {
            try {
                val mMessages: Field = MessageQueue::class.java.getDeclaredField("mMessages")
                mMessages.isAccessible = true

                var msg: Message? = mMessages.get(queue) as Message

                val sMsg = StringBuilder(1024)
                val stringBuilder = StringBuilder()

                var i = 0
                // Caps the walk at 100 messages so a long queue cannot make the snapshot
                // unbounded.
                while (msg != null && i < 100) {
                    sMsg.append("\n")
                    sMsg.append(msg.toString())

                    // log activity thread
                    checkAnrMessage(msg, stringBuilder, extras)
                    msg = nextMessage(msg)
                    i++
                }

                // mq_find_anr_msg is added only when at least one message was flagged.
                if (stringBuilder.isNotEmpty()) {
                    extras["mq_find_anr_msg"] = stringBuilder.toString()
                }

                // The full dump has each message on its own line, each preceded by a newline.
                extras["mq_msg_info"] = sMsg.toString()
            } catch (e: Exception) {
            }
        }
        return extras
    }

    /**
     * Value holder for an intent description and whether it came from a wake-up and from a
     * service; equality compares all three fields.
     */
    class WakeFromData(val intentInfo: String, val isFromWakeUp: Boolean, val isService: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this !== other) {
                if (other is WakeFromData) {
                    if (isFromWakeUp == other.isFromWakeUp && isService == other.isService && intentInfo == other.intentInfo) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Combines the fields with factor 31: isFromWakeUp true and isService false gives (1 *
            // 31 + 0) * 31 = 961, plus intentInfo's hash.
            return ((if (isFromWakeUp) 1 else 0) * 31 + (if (isService) 1 else 0)) * 31 + intentInfo.hashCode()
        }

        override fun toString(): String {
            return "WakeFromData(isFromWakeUp=$isFromWakeUp, isService=$isService, intentInfo=$intentInfo)"
        }
    }
}
