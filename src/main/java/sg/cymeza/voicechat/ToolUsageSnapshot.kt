package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.payment.UserToolInfo

/** The items a user has in use, by item type, with the user card skin they describe. */
class ToolUsageSnapshot(val index: Int, usingMap: Map<Int, List<UserToolInfo>>) {
    val usingTools: Map<Int, List<UserToolInfo>> = usingMap

    /**
     * The skin animation of the first skin item (type 11), or null when the user wears none;
     * computed once on first access, callers read summary.value.
     */
    val summary: Lazy<UserCardSkinInfo?> = lazy {
        val info = usingTools[11]?.firstOrNull() ?: return@lazy null
        val mp4Url = info.others[UserToolInfo.KEY_USER_DETAIL_SKIN_BOTTOM_MP4_URL_TYPE11] ?: ""
        val bigMp4Url = info.others[UserToolInfo.KEY_USER_DETAIL_SKIN_MP4_URL_TYPE11] ?: ""
        if (mp4Url.isEmpty() && bigMp4Url.isEmpty()) null else UserCardSkinInfo(mp4Url, bigMp4Url)
    }
}
