package sg.cymeza.voicechat

import java.util.HashMap
import sg.dalvadex.live.abconfig.RotyLiveSettings

object PushUtils {
    /**
     * Reports one push's outcome: status (1 shown, 3 blocked, 7 not shown), the reason code, and
     * the kind of display (8 notification, 12 in-app toast).
     */
    @JvmStatic
    fun reportPush(push: PushStruct, status: Int, reason: Int, pushKind: Int) {
        val extraMap = HashMap<String, String>()

        // The reporter reads this shared field during report, so it is set just before the call.
        PushReporter.uiTypeJson = uiTypeJson(push.msgType)

        PushReporter.report(
            pushId = push.pushId,
            pushType = push.pushType,
            msgType = push.msgType,
            title = push.title,
            packetSeq = push.reservedPayload().seqId,
            pushSource = push.tag,
            pushKind = pushKind,
            appOpened = CompatBaseActivity.hasVisibleActivities(),
            pushBody = push.msg,
            pushTime = push.timestamp,
            clickStatus = status,
            reason = reason,
            extraA = push.extra,
            extraB = push.reservedText,
            toBroadcast = false,
            extensionMap = extraMap
        )

        // Cleared so later reports that don't set it carry no stale ui type.
        PushReporter.uiTypeJson = ""
    }

    /**
     * The notification channel id a push is posted to: live pushes (type 2) use the live channel,
     * others the message channel; a push that must not alert goes to the silent channel.
     */
    @JvmStatic
    fun getPushChannel(pushType: Int, alert: Boolean): String = when {
        !alert -> NewResourceUtils.getString(R.string.d8)
        pushType == 2 -> NewResourceUtils.getString(R.string.d7)
        else -> NewResourceUtils.getString(R.string.d9)
    }

    fun uiTypeJson(msgType: Int): String {
        // Only types 19 and 84 get a ui_type. For example, type 19 with its setting on gives {
        // "ui_type": "1" }; every other type gives "{}".
        return when (msgType) {
        19, 84 -> {
            val checkUseNewUI = ( (RotyLiveSettings.pushNewUIInAppMsgType19() && msgType == 19)
                    || ( RotyLiveSettings.pushNewUIInAppMsgType84() && msgType == 84 )
                    || ( RotyLiveSettings.pushNewUIInAppMsgType151() && msgType == 151 ) )

            YYLog.info("PushUtils", "checkUseNewUI=${checkUseNewUI}");
            "{ \"ui_type\": \"${if (checkUseNewUI) 1 else 0}\" }"
        }
        else -> {
            "{}"
        }
    }
    }

}
