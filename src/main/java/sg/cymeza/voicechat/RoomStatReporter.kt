/*
 * Gathers room, media, network and app state at one moment and pushes each value as a key-value
 * extra event into the owner stat reporter. reportStats is the entry point: it reports mic time
 * first, then a fixed run of values, and ends with enter-room process states, which depend on a
 * setting read lazily. Boolean flags are sent as "1" or "0" and numbers as strings. Only the
 * client IP lookup is wrapped in a try; failures elsewhere leave reportStats.
 */
package sg.cymeza.voicechat

import android.text.TextUtils

import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.room.stat.OwnerStatTracker
import sg.dalvadex.live.room.utils.EnterRoomProcess
import sg.dalvadex.mediasdk.MediaSdkAccess

class RoomStatReporter(
    val stat: OwnerLiveStatReporter
) {
    /**
     * The setting is read on the first reportEnterRoomProcess call and kept for this reporter's
     * lifetime; it is a Lazy object, so callers read .value.
     */
    val enterRoomEnabled = lazy {
        RotyLiveSettings.enableEnterRoomProcessReport()
    }

    companion object {
        @JvmField
        val TAG: String = OwnerStatTracker.logTag
    }

    fun reportStats() {
        // on mic time
        reportTotalOnMicTime()
        val msCodeVersion: String = MediaSdkAccess.getInstance().getMsCodeVersion()
        // An empty version is only logged, and no event is sent.
        if (TextUtils.isEmpty(msCodeVersion)) {
            Logger2.info(TAG, "markMediaMsCodeVersionReport() called null msCodeVersion")
        } else {
            LogUtils.logWithTag(
                "markMediaMsCodeVersionReport() called with: msCodeVersion = ", msCodeVersion, TAG
            )

            stat.onExtraEvent("ms_code_version", msCodeVersion)
        }
        val isMultiPersist = SettingsStore.hasOpenMultiPersist
        stat.onExtraEvent("is_persist", if (isMultiPersist) "1" else "0")

        val lowDowngrade = PerformanceHelper.isDowngradeEnabled()
        stat.onExtraEvent("l_r_low_opt", if (lowDowngrade) "1" else "0")

        val statusInfo = RoomHelper.getSessionState().getBroadcastExtraInfo()
        // Without broadcast extra info no l_r_status event is sent; a missing roomStatus key
        // reports 0.
        if (statusInfo != null) {
            val roomStatus = if (statusInfo.containsKey("roomStatus")) {
                NumberUtils.parseLongOr(0L, statusInfo["roomStatus"])
            } else {
                0L
            }
            stat.onExtraEvent("l_r_status", roomStatus.toString())
        }
        // The try keeps a failing IP lookup from stopping the rest of the report; no provider
        // means no event, and no info sends "0".
        try {
            val ipProvider =
                AppGlobals.AppGlobalsHolder.instance.ipInfoProvider
            if (ipProvider != null) {
                val info: ClientIpInfoData? = ipProvider.getClientIpInfo()
                // The ASN is printed as unsigned, so a negative int such as -1 becomes
                // "4294967295".
                stat.onExtraEvent(
                    "l_r_client_ip_asn", if (info != null) Integer.toUnsignedString(info.clientIpAsn) else "0"
                )
            }
        } catch (exception: Throwable) {
            YYLog.errorWithThrowable(TAG, "markClientIpAsn() called error", exception)
        }

        // foreground state
        Logger2.info(TAG, "markForeground")
        stat.onExtraEvent(
            "app_in_foreground",
            if (ForegroundMonitor.isInForeground()) "1" else "0"
        )

        // linkd ip in use
        val showpIP = ServiceGlobals.getServiceStringOrEmpty()
        LogUtils.logWithTag("markLinkdIp = ", showpIP, TAG)

        // A null service string is sent as an empty value.
        stat.onExtraEvent("linkd_ip", showpIP ?: "")
        (AudioWrapperFactory.get() as? StatAudioWrapper)?.let {
            val string = it.getWrapperStat()
            LogUtils.logWithTag("markAudioWrapperStat = ", string, TAG)
            stat.onExtraEvent("audio_wrapper_stat", string)
        }

        stat.onExtraEvent(
            "using_vpn",
            if (NetworkCapabilityListener.isSatellite) "1" else "0"
        )
        reportEnterRoomProcess()
    }

    /**
     * Sends nothing when no RoomControllerSet model is registered in the session.
     */
    fun reportTotalOnMicTime() {
        val controllerSet = SessionModelManager.findModel(RoomControllerSet::class.java) as? RoomControllerSet
        if (controllerSet == null) {
            return
        }
        val totalOnMicTime = controllerSet.micStats.totalMicSeconds()
        Logger2.info(TAG, "markTotalOnMicTime:$totalOnMicTime")
        stat.onExtraEvent(
            "guest_totaltime",
            totalOnMicTime.toString()
        )
    }

    /**
     * Reads the live session's enter-room process. The video value is the state followed directly
     * by its description, with no separator.
     */
    fun reportEnterRoomProcess() {
        if (!enterRoomEnabled.value) {
            return
        }
        RoomHelper.getSession().enterRoomProcess.let {
            stat.onExtraEvent("l_r_p_live", it.getLiveState().toString())
            stat.onExtraEvent("l_r_p_login_linkd", it.getLinkdLoginState().toString())
            stat.onExtraEvent("l_r_p_login_media", it.getMediaLoginState().toString())
            stat.onExtraEvent("l_r_p_media_audio", it.getAudioState().toString())
            stat.onExtraEvent("l_r_p_media_video", it.getVideoState().toString() + it.describeVideoState())
            // valueOf maps the state machine's current state name onto the enum and throws if that
            // name is not one of its constants.
            stat.onExtraEvent("l_r_p_view", EnterRoomProcess.ViewState.valueOf(it.viewMachine.value.currentState.name).toString())
            stat.onExtraEvent("l_r_p_loading", EnterRoomProcess.LoadingViewState.valueOf(it.loadingViewMachine.value.currentState.name).toString())
        }
    }
}
