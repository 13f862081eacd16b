/*
 * Builds and sends a common-config query. It fills a client-info map with device, locale, platform
 * and version fields and copies the requested config types. It then sends the request through
 * SessionManager2 with a callback that wraps the listener.
 */
package sg.dalvadex.live.outLet

import android.os.Build
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.CountryCodeUtil
import sg.cymeza.voicechat.IntParser
import sg.cymeza.voicechat.OutLetListenerAdapter
import sg.cymeza.voicechat.PrefsHelper
import sg.cymeza.voicechat.SessionManager2
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigReq

object UniversalConfigLet {
    @JvmStatic
    fun load(list: ArrayList<Int>, i: Int, listener: OutLetListenerAdapter) {
        // The map starts empty, so every containsKey check below is false and each key is added.
        val shared: MutableMap<String, String> = HashMap<String, String>()
        if (!shared.containsKey("apiLevel")) {
            shared.put("apiLevel", "1")
        }
        if (!shared.containsKey("country_code")) {
            shared.put("country_code", CountryCodeUtil.resolveCountryCode(AppContextHolder.getContext(), true))
        }
        if (!shared.containsKey("language")) {
            shared.put("language", IntParser.getLanguage(AppContextHolder.getContext()))
        }
        if (!shared.containsKey("platform")) {
            shared.put("platform", "2")
        }
        if (!shared.containsKey("model")) {
            shared.put("model", Build.MANUFACTURER + " " + Build.MODEL)
        }
        if (!shared.containsKey("user_loc")) {
            shared.put("user_loc", IntParser.getUserLoc(AppContextHolder.getContext()))
        }
        if (!shared.containsKey("client_version")) {
            shared.put("client_version", i.toString() + "")
        }
        val req: PCS_QueryCommonConfigReq = PCS_QueryCommonConfigReq()
        req.appId = 126
        // seqId is whatever getStatus returns at the moment of the call.
        req.seqId = SessionManager2.getInstance().getStatus()
        val reportedVersion: ArrayList<Int> = ArrayList<Int>()
        if (list.size > 0) {
            reportedVersion.addAll(list)
        }
        // Always true by this point because the keys above were added, so version is always sent,
        // read from prefs with 0 as the default.
        if (shared.size > 0) {
            val lock_screen_pic_version = 0
            shared.put(
                "version", PrefsHelper.readPrefTyped(
                    "app_status",
                    "lock_screen_pic_version",
                    lock_screen_pic_version
                ).toString() + ""
            )
        }
        // reqTypes gets a copy, so later changes to the caller's list do not affect the request.
        req.reqTypes = reportedVersion
        req.clientInfo = shared
        AppLog.info("UniversalConfigLet", "load() called with: req = [$req]")
        // The reply is handled by UniversalConfigLet$1 with the given listener.
        SessionManager2.getInstance().sendRequestDefault(req, `UniversalConfigLet$1`(listener))
    }

    interface ConfigTag

    interface ConfigListener
}
