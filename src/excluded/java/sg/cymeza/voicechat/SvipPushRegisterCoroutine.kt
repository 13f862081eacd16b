/*
 * Waits two seconds, registers the SVIP push handler, then may launch the status dialog coroutine
 * and always fetches SVIP info.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import kotlinx.coroutines.delay
import sg.evreria.proto.lite.cancel.CancelableDisposable
import sg.dalvadex.live.protocol.svip.PSC_PushJsonNty

suspend fun registerSvipPush() {
    delay(2000L)

    val manager = SvipManager
    val pushHandler = SvipUpgradePush(PSC_PushJsonNty::class)
    val isRegSuc = LiteProtoProvider.getLiteProto().registerPush(pushHandler)
    LogFacade.info("LiteProto", "regPush name=PSC_PushJsonNty isRegSuc=$isRegSuc.")
    if (!isRegSuc) {
        YYLog.error("LiteProto", "regPush name=PSC_PushJsonNty isRegSuc=false.")
    } else {
        val unregisterAction = PushUnregisterAction(pushHandler)
        CancelableDisposable(unregisterAction)
    }

    val uptimeMillis = SystemClock.uptimeMillis()
    val properties = SvipDialogPrefs.properties

    val showTime = SvipDialogPrefs.statusDialogShowTime
    LogFacade.info("SvipManager#", "svipStatusDialogShowTime = " + (showTime.getValue(properties[0]) as Number).toLong())
    val requestIntervalTime = SvipDialogPrefs.requestIntervalTime
    LogFacade.info("SvipManager#", "svipStatusDialogRequestIntervalTime = " + (requestIntervalTime.getValue(properties[1]) as Number).toLong())

    // The dialog request runs only if the stored show time falls on a different day than now.
    val dayId = TimeUtils2.getDayKey((showTime.getValue(properties[0]) as Number).toLong())
    if (dayId.length == 0 || dayId != TimeUtils2.getDayKey(System.currentTimeMillis())) {
        // SystemClock uptime counts from boot. With a stored value of 1,000,000, an uptime of
        // 1,500,000 is only 500,000 later, so nothing is requested. An uptime of 200,000 is below
        // the stored value, as after a restart, so it is requested.
        if (uptimeMillis - (requestIntervalTime.getValue(properties[1]) as Number).toLong() > 600000L || uptimeMillis < (requestIntervalTime.getValue(properties[1]) as Number).toLong()) {
            requestIntervalTime.setValue(uptimeMillis, properties[1])
            CoroutineBuilders.launchWithDefaults(manager.getScope(), null, null, ShowSvipStatusCoroutine(2, null), 3)
        }
    }
    SvipManager.fetchSvipInfo()
}
