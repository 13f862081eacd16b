/*
 * Looks up, for an image Uri, the eUidKey and eUidVal pair of the first privacy entry whose
 * flagVal equals one of the Uri's query parameters. Entries come from the sensitive image config,
 * parsed into tokens when the object is first used. Entries that have matched before are kept in
 * cache, keyed by flagKey, and findPrivacyToken checks that cache before scanning tokens. A match
 * found in tokens is added to cache, so later lookups with the same flag return from the cache.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.text.TextUtils
import sg.dalvadex.live.configv2.ConfigType
import sg.dalvadex.live.fresco.PicPrviacyData

object PicPrivacyManager {

    @JvmField
    val cache = HashMap<String, PicPrviacyData>()
    @JvmField
    var tokens: ArrayList<PicPrviacyData> =
        GsonUtils.json2Array(PicPrviacyData::class.java, CommonConfigFetcher.getString("${ConfigType.SENSITIVE_IMG_DOWNLOAD_KEY.value}", ""))

    @JvmStatic
    fun findPrivacyToken(uri: Uri): Pair<String, String>? {
        cache.forEach {
            val key = it.key
            val value = it.value
            // A cached entry counts only if the query parameter named by its key equals flagVal
            // and it has a non-empty eUidVal.
            if (StringUtils.equals(uri.getQueryParameter(key), value.flagVal, false) && value.eUidVal.isNotEmpty()) {
                LogFacade.info(
                    "PicPrivacyManager",
                    "target cache point at $value with key $key in ${value.flagVal}"
                )
                return Pair(value.eUidKey, value.eUidVal)
            }
            LogFacade.info("PicPrivacyManager", "can  not point cache")
        }
        val config = CommonConfigFetcher.getString("${ConfigType.SENSITIVE_IMG_DOWNLOAD_KEY.value}", "")
        if (TextUtils.isEmpty(config)) {
            LogFacade.error("PicPrivacyManager", "config is null")
            // An empty config gives an empty pair rather than null, while null means the config
            // was read but no entry matched.
            return Pair("", "")
        } else {
            if (tokens.isEmpty()) {
                LogFacade.error("PicPrivacyManager", "tokens  is null and retry get ")
                tokens = GsonUtils.json2Array(PicPrviacyData::class.java,config)
            }
        }

        tokens.forEach {
            // Entries without a flagKey or flagVal are logged and skipped, so they can never
            // match.
            if (it.flagKey.isEmpty() || it.flagVal.isEmpty()) {
                LogFacade.error("PicPrivacyManager", "token has wrong flag")
            } else {
                val flagKey = it.flagKey
                if (StringUtils.equals(uri.getQueryParameter(flagKey), it.flagVal, false)) {
                    if (null != it.eUidVal && it.eUidVal.isNotEmpty()) {

                        LogUtil.appendAndLog(StringBuilder("point at ").append(it).append(" with key ").append(flagKey).append(" in "), it.flagVal, "PicPrivacyManager")
                        cache[flagKey] = it
                        return Pair(it.eUidKey, it.eUidVal)
                    }
                }
            }
        }
        return null
    }
}
