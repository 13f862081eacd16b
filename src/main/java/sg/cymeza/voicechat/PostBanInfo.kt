package sg.cymeza.voicechat

import sg.dalvadex.live.post.publish.proto.PCS_CheckPostRes

/** Why and until when the user may not post, read from a post or comment response's extra map. */
data class PostBanInfo(
    val denyCancelTs: Long?,
    val serverNowTs: Long?,
    val banLabel: String?,
    val appealUrl: String?,
    val appealStatus: String?,
) {
    companion object {
        /** Null when the response carries no extra map. */
        @JvmStatic
        fun fromMap(extra: Map<String, String>?): PostBanInfo? {
            if (extra == null) {
                return null
            }
            return PostBanInfo(
                extra[PCS_CheckPostRes.KEY_DENY_CANCEL_TS]?.toLongOrNull(),
                extra[PCS_CheckPostRes.KEY_SERVER_NOW_TS]?.toLongOrNull(),
                extra[PCS_CheckPostRes.KEY_BAN_LABEL],
                extra[PCS_CheckPostRes.KEY_BAN_APPLY_URL],
                extra[PCS_CheckPostRes.KEY_BAN_APPEAL_STATUS],
            )
        }
    }
}
