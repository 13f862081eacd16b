/*
 * Sets a fixed app id on a PCS_QueryCommonConfigV2Req and fills its clientInfo with country,
 * language, platform, device model, user location and app version, read from the app context. The
 * two nested callback interfaces each pair a success method with an error method.
 */
package sg.cymeza.voicechat

import android.os.Build
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Req

object ClientInfoFiller {
    @JvmStatic
    fun PCS_QueryCommonConfigV2Req.fillClientInfo(extraClientInfo: Map<String, String>) {
        this.appId = 126
        this.clientInfo.put("country_code", CountryCodeUtil.resolveCountryCode(AppContextHolder.context, true))
        this.clientInfo.put("language", IntParser.getLanguage(AppContextHolder.context))
        this.clientInfo.put("platform", "2")
        this.clientInfo.put("model", Build.MANUFACTURER + " " + Build.MODEL)
        this.clientInfo.put("user_loc", IntParser.getUserLocation(AppContextHolder.context))
        this.clientInfo.put("client_version", AppInfo2.getVersion().toString())
        // Caller-supplied entries are added last, so any key they share with the defaults above
        // replaces the default value.
        this.clientInfo.putAll(extraClientInfo)
    }

    interface ConfigCallback {
        fun onConfigLoaded(data: Map<Int, String>)
        fun onConfigError(error: Throwable)
    }

    interface ErrorCallback {
        fun onSuccess(url: String?)
        fun onError(error: Throwable)
    }
}
