/*
 * Fills an AudienceLiveStat with room-entry diagnostics. reportLoginInfos appends one LoginInfo
 * per media SDK login record, packing several small fields into two ints. It then adds the network
 * type to extraInt and records string extra events from the session, settings, launching intent,
 * IP info and audio wrapper. It calls reportOnMicTime first and reportEnterRoomProcess last, so
 * one call records everything.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import java.util.HashMap
import java.util.Vector
import org.json.JSONObject
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.room.stat.AudienceLiveStat
import sg.dalvadex.live.room.stat.LoginInfo
import sg.dalvadex.live.room.utils.EnterRoomProcess
import sg.dalvadex.mediasdk.MediaSdkAccess
import sg.dalvadex.mediasdk.MediaSdkManager

class RoomStatCollector(val stat: AudienceLiveStat){
  /**
   * The setting is read once on first access, so a later change is not seen by this instance.
   */
  val mLoginStatOptEnable by lazy {
    RotyLiveSettings.enableEnterRoomProcessReport()
  }
  fun reportLoginInfos() {
    reportOnMicTime()
    val context: Context = AppGlobals.getContext()
    val vector: Vector<*>? = MediaSdkManager.getInstance(context).sdkService.getStatReporter().getLoginInfoStat()
    LogFacade.info(TAG, "fillAdapterLoginInfo msStat: $vector")
    // A null or empty vector adds no login infos, but the remaining events are still recorded.
    if (vector != null && !vector.isEmpty()) {
        for (item in vector) {
          // A null record still appends a default LoginInfo, because the add below sits outside
          // the let.
          val i = item as HashMap<Int, Any?>?
          val loginInfo = LoginInfo()
          i?.let {
                // A missing key makes getValue throw NoSuchElementException, and a null value
                // fails the casts and the !! lookups, so each record needs non-null values for
                // keys 0 through 7.
                val strategy = (i.getValue(0) as Number).toInt()
                val port = (i.getValue(2) as Number).toInt()
                val isMs = (i.getValue(3) as Number).toInt()
                LogFacade.info(TAG, "original strategy: $strategy , port: $port , isMs: $isMs")
                val msMask = (i[3]!! as Number).toInt().shl(4)
                val portMask = port.shl(16)
                LogFacade.info(TAG, "convert strategy: ${Integer.toBinaryString(strategy)} , port: ${Integer.toBinaryString(portMask)} , isMs: ${Integer.toBinaryString(msMask)}")
                // Strategy fills the low bits, key 3 starts at bit 4 and the port at bit 16; for
                // example, strategy 1, isMs 1 and port 80 give 1 or 16 or 5242880 = 5242897.
                loginInfo.strategy = strategy or msMask or portMask
                LogFacade.info(TAG, "loginInfo.strategy: ${loginInfo.strategy}")

                loginInfo.ip = (i[1]!! as Number).toInt()

                LogFacade.info(TAG, "loginInfo.ip: ${loginInfo.ip}")

                val checkLogin = (i[4]!! as Number).toInt()
                val login = (i.getValue(5) as Number).toInt()
                val recv = (i.getValue(6) as Number).toInt()
                val play = (i.getValue(7) as Number).toInt()
                LogFacade.info(TAG, "original checkLogin: $checkLogin , login: $login , recv: $recv , play: $play")

                val loginMask = login.shl(2)
                val recvMask = recv.shl(4)
                val playMask = play.shl(6)
                LogFacade.info(TAG, "convert checkLogin: $checkLogin , login: $loginMask , recv: $recvMask , play: $playMask")
                // Fields start at bits 0, 2, 4 and 6; for example, checkLogin 1, login 1, recv 2
                // and play 1 give 1 or 4 or 32 or 64 = 101.
                loginInfo.loginStat = checkLogin or loginMask or recvMask or playMask
                LogFacade.info(TAG, "loginInfo.loginStat: ${loginInfo.loginStat}")
              }
          stat.statData.loginInfos.add(loginInfo)
        }
      }
    MediaSdkManager.getInstance(AppGlobals.getContext())
    LogFacade.info(TAG, "fillAdapterLoginInfo vsStat: null")
    // The network type is shifted up by one and ORed in, keeping the existing bits; for example,
    // type 3 adds 6.
    stat.statData.extraInt = stat.statData.extraInt or (DeviceInfo4.getNetworkType(AppGlobals.getContext()) shl 1)

    val msCodeVersion = MediaSdkAccess.getInstance().getMsCodeVersion()
    if (TextUtils.isEmpty(msCodeVersion)) {
      LogFacade.info(TAG, "markMediaMsCodeVersionReport() called null msCodeVersion")
    } else {
      LogFacade.info(TAG, "markMediaMsCodeVersionReport() called with: msCodeVersion = $msCodeVersion")
      stat.onExtraEvent("ms_code_version", msCodeVersion)
    }

    val isPersist: Boolean = SettingsStore.hasOpenMultiPersist
    val defaultAsn = "0"
    stat.onExtraEvent("is_persist", if (isPersist) "1" else "0")
    stat.onExtraEvent("ow_in", if (RoomHelper.getRoomSession().isOwnerOnline()) "1" else "0")
    stat.onExtraEvent("l_r_low_opt", if (!PerformanceHelper.isDowngradeEnabled()) "0" else "1")

    val broadcastExtraInfo: Map<String, String>? = RoomHelper.getRoomSession().getBroadcastExtraInfo()
    if (broadcastExtraInfo != null) {
      // This event is sent only when the extra info map exists, with 0 when roomStatus is absent.
      stat.onExtraEvent(
          "l_r_status",
          (if (broadcastExtraInfo.containsKey("roomStatus")) NumberParser.parseLong(0L, broadcastExtraInfo["roomStatus"]) else 0L).toString())
    }
    val broadcastExtraInfo1: Map<String, String>? = RoomHelper.getRoomSession().getBroadcastExtraInfo()
    // Unlike l_r_status, w_c_t is always sent, as 0 when the map or its web_client_type key is
    // absent.
    stat.onExtraEvent(
        "w_c_t",
        (if (broadcastExtraInfo1 != null && broadcastExtraInfo1.containsKey("web_client_type")) NumberParser.parseInt(0, broadcastExtraInfo1["web_client_type"]) else 0).toString())

    val activity: Activity? = AppGlobals.getCurrentActivity()
    if (activity != null) {
      val intent: Intent? = activity.intent
      if (intent != null) {
        // An intent without the extra yields 0, and a 0 id is not reported.
        val parentMsgId = intent.getLongExtra("extra_push_msg_seq", 0L)
        LogFacade.info(TAG, "markParentMsgId parentMsgId:$parentMsgId")
        if (parentMsgId != 0L) {
          stat.onExtraEvent("parent_msg_id", "" + parentMsgId)
        }
      }
    }

    // Any error while reading IP info is only logged, so the later events are still recorded.
    try {
      val ipInfoSource = AppGlobals.AppGlobalsHolder.instance.ipInfoProvider
      if (ipInfoSource != null) {
        val data: ClientIpInfoData? = ipInfoSource.getClientIpInfo()
        // The ASN is written as an unsigned number, and a null result sends "0".
        stat.onExtraEvent("l_r_client_ip_asn", if (data != null) Integer.toUnsignedString(data.clientIpAsn) else defaultAsn)
      }
    } catch (e: Throwable) {
      AppLog.error(TAG, "markClientIpAsn() called error", e)
    }

    val audioWrapper: AudioWrapper? = AudioWrapperFactory.get()
    if (audioWrapper is StatAudioWrapper) {
      val wrapperStat = audioWrapper.getWrapperStat()
      LogFacade.info(TAG, "markAudioWrapperStat = $wrapperStat")
      stat.onExtraEvent("audio_wrapper_stat", wrapperStat)
    }
    stat.onExtraEvent("using_vpn", if (NetworkCapabilityListener.isSatellite) "1" else "0")
    reportEnterRoomProcess()
  }

  fun reportOnMicTime() {
    // Nothing is recorded when the session has no RoomControllerSet model.
    val controllerSet = SessionModelManager.findModel(RoomControllerSet::class.java) as? RoomControllerSet
    if (controllerSet != null) {
      val currentOnMicTime = controllerSet.micStats.totalMicSeconds()
      LogFacade.info(TAG, "markTotalOnMicTime:$currentOnMicTime")
      stat.onExtraEvent("guest_totaltime", currentOnMicTime.toString())
    }
  }

  fun reportEnterRoomProcess() {
      // Adds no events unless the settings flag, read once through the lazy property, is on.
      if (!mLoginStatOptEnable) {
        return
      }
      val process: EnterRoomProcess = RoomHelper.getRoomContext().enterRoomProcess
      process.apply {
        stat.onExtraEvent("l_r_p_live", getLiveState().toString())
        stat.onExtraEvent("l_r_p_login_linkd", getLinkdLoginState().toString())
        stat.onExtraEvent("l_r_p_login_media", getMediaLoginState().toString())
        stat.onExtraEvent("l_r_p_media_audio", getAudioState().toString())
        stat.onExtraEvent("l_r_p_media_video", "${getVideoState()}${describeVideoState()}")
        val viewStateName = viewMachine.value.currentState.name
        // View and loading states are looked up by name in EnterRoomProcess's enums, and valueOf
        // throws IllegalArgumentException if a state name has no matching constant.
        stat.onExtraEvent("l_r_p_view", EnterRoomProcess.ViewState.valueOf(viewStateName).toString())
        val loadingStateName = loadingViewMachine.value.currentState.name
        stat.onExtraEvent(
            "l_r_p_loading", EnterRoomProcess.LoadingViewState.valueOf(loadingStateName).toString())

  }
  }
    companion object {
      @JvmField
      val TAG: String = AudienceLiveStat.TAG
      @JvmField
      var registerTime = ""

      /** Trace id of the client's current room session in the stats; cleared when the user changes. */
      @JvmField
      var clientTraceId = ""

      /**
       * Quotes the text with JSONObject.quote and then drops the outer quote marks, leaving only
       * the escaped content; for example, a"b becomes a\"b.
       */
      @JvmStatic
      fun escapeJson(str: String?): String {
        var escapedStr = JSONObject.quote(str)
        if (escapedStr.isNotEmpty() && escapedStr.length >= 2) {
          escapedStr = escapedStr.substring(1, escapedStr.length - 1)
        }
        return escapedStr
      }
    }


}
