package sg.cymeza.voicechat

import android.content.Intent
import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicBoolean
import sg.cymeza.voicechat.sdk.push.UidWrapper

/** Once-per-process flags of the push channel's setup steps, and the extra params it sends. */
object PushInitState {
    @JvmField val readyFlag = AtomicBoolean(false)
    @JvmField val startedFlag = AtomicBoolean(false)
    @JvmField val loadingFlag = AtomicBoolean(false)
    @JvmField val pausedFlag = AtomicBoolean(false)
    @JvmField val extraParams = HashMap<String, String>()
    @JvmField var supported = false
}

/** Downstream message types the dispatcher routes: UI messages and messages for every process. */
object PushMessageType {
    @JvmField val UI_TYPE = CellKey(1)
    @JvmField val COMMON_TYPE = CellKey(0)
}

/** UI push messages (type 1, sub type 1): the payload is a PushStruct that PushManager dispatches. */
class UiPushListener : PushCommandListener {
    override fun onMessage(uid: UidWrapper?, message: DecodableMessage?) {
        val payload = message?.payload
        if (payload.isNullOrEmpty()) {
            PushLog.e("hamo-push", "ui push without payload: $message")
            return
        }
        val struct = GsonUtils.jsonToBean(PushStruct::class.java, payload)
        if (struct == null) {
            PushLog.e("hamo-push", "ui push payload not parsed: $payload")
            return
        }
        PushManager.dispatch(struct)
    }
}

/** Network push messages (type 0): the payload is the overwall config handed to the link SDK. */
class NetworkPushHandler private constructor() : PushCommandListener {
    override fun onMessage(uid: UidWrapper?, message: DecodableMessage?) {
        PushSignHandler.handleOverwallConfigPush(message?.payload)
    }

    object Holder {
        @JvmField val instance = NetworkPushHandler()
    }
}

/** Network diagnose messages (type 1) in the main process: each one asks for a log upload. */
class NetworkDiagnoseListener(private val handler: PushSignHandler) : PushCommandListener {
    override fun onMessage(uid: UidWrapper?, message: DecodableMessage?) {
        LogFacade.debug("SignMsgProcesser", "receive diagnose push, msg=$message")
        handler.uploadLog(2)
    }
}

/** Network diagnose messages outside the main process: only logged, the main process handles them. */
class NetworkDiagnoseStubListener : PushCommandListener {
    override fun onMessage(uid: UidWrapper?, message: DecodableMessage?) {
        PushLog.i("hamo-push", "ignore diagnose push in non-ui process, msg=$message")
    }
}

/** Posts a notification that shows the given picture as its big picture and large icon. */
class ShareImageRunnable(
    private val tag: String?,
    private val builder: NotificationBuilder?,
    private val intent: Intent?,
    private val id: Int,
    private val timestamp: Long,
    private val bitmap: Bitmap?
) : Runnable {
    override fun run() {
        val builder = builder ?: return
        val bitmap = bitmap ?: return
        val style = BigPictureStyleCompat()
        style.bigPictureIcon = androidx.core.graphics.drawable.IconCompat.createWithBitmap(bitmap)
        style.showBigPicture = true
        builder.style = style
        builder.largeIcon = bitmap
        builder.showWhen = timestamp > 0
        val resend = intent?.getBooleanExtra("extra_is_resend", false) ?: false
        PushNotificationManager.Holder.INSTANCE.finalNotify(
            tag, id, builder, NewResourceUtils.getString(R.string.d9), true, null, resend
        )
    }
}
