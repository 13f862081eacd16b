/*
 * Loads per-user settings from the server and turns the privacy entries into a PrivacySettings
 * value, writing fresh server values into SettingsStore along the way.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.user.protocol.PCS_GetUserConfigReq
import sg.dalvadex.live.user.protocol.PCS_GetUserConfigRes

object PrivacySettingsRepo {
    private const val TAG = "PrivacyRepo"

    suspend fun fetchUserConfig(
        uid: Int,
        fields: List<String>
    ): Map<String, String> {
        // The request carries the uid, a fixed appId of 126 and a copy of the requested field
        // names.
        val response = ProtoRequest3.Builder(PCS_GetUserConfigReq::class, PCS_GetUserConfigRes::class)
            .request {
                this.uid = uid
                appId = 126
                info = arrayListOf<String>().also { it.addAll(fields) }
                AppLog.info(TAG, "fetchUserConfig req $this")
            }
            .apply { successCallback = { AppLog.info(TAG, "fetchUserConfig onSuccess $it") } }
            .apply { errorCallback = { AppLog.error(TAG, "fetchUserConfig fail") } }
            .build()
            .sendForResult()
        // A null response or any nonzero resCode gives an empty map. The callbacks above only log.
        return if (response == null || response.resCode.toInt() != 0) {
            emptyMap()
        } else {
            response.infoMap
        }
    }

    // A non-empty server value wins and is stored; otherwise the stored value is used.
    @JvmStatic
    fun parsePrivacySettings(config: Map<String, String>): PrivacySettings {
        // Only "1" means hidden; any other non-empty value, such as "0", is stored as false.
        val followingList = config["hide_follow_list"]
        val hideFollowing: Boolean
        if (StringUtil.isNotEmptyString(followingList)) {
            hideFollowing = followingList == "1"
            SettingsStore.hideFollowingList = hideFollowing
        } else {
            // A null or empty value keeps the stored setting, so an empty map from fetchUserConfig
            // leaves both settings unchanged.
            hideFollowing = SettingsStore.hideFollowingList
        }
        val fanList = config["hide_fans_list"]
        val hideFans: Boolean
        if (StringUtil.isNotEmptyString(fanList)) {
            hideFans = fanList == "1"
            SettingsStore.hideFansList = hideFans
        } else {
            hideFans = SettingsStore.hideFansList
        }
        return PrivacySettings(hideFollowing, hideFans)
    }
}
