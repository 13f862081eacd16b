package sg.cymeza.voicechat

import java.util.HashMap
import sg.dalvadex.live.abconfig.RotyLiveSettings

object PushUtils {
    fun PushStruct.reportPush(pushKind: Int,  level: Int = 0) {
        val extraMap = HashMap<String, String>()

        // The reporter reads this shared field during report, so it is set just before the call.
        PushReporter.uiTypeJson = uiTypeJson(this.msgType)

        PushReporter.report(
            pushId = this.pushInfo.pushId,
            pushType = this.pushInfo.pushType,
            msgType = this.msgType,
            title = this.pushInfo.pushTitle,
            packetSeq = this.packetId,
            pushSource = this.sourceTag,
            pushKind = pushKind,
            appOpened = CompatBaseActivity.hasVisibleActivities(),
            pushBody = this.pushInfo.pushBody,
            pushTime = this.timestamp,
            clickStatus = level,
            extraA = this.pushInfo.pushExtraA,
            extraB = this.pushInfo.pushExtraB,
            toBroadcast = false,
            extensionMap = extraMap
        )

        // Cleared so later reports that don't set it carry no stale ui type.
        PushReporter.uiTypeJson = ""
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
