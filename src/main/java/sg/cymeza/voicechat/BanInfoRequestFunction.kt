/*
 * Fills a PCS_GetOwnerBanInfoReq with the owner and the uid list and logs the filled request, as a
 * one-argument callback.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.ban.proto.PCS_GetOwnerBanInfoReq

/**
 * 填充禁播信息请求的参数
 */
class BanInfoRequestFunction(
    private val owner: Int,
    private val uids: ArrayList<Int>
) : Function1<PCS_GetOwnerBanInfoReq, Unit> {
    override fun invoke(p1: PCS_GetOwnerBanInfoReq) {
        p1.let {
            it.setOwner(owner)
            // The uid list is passed to setDenyType as it is.
            it.setDenyType(uids)
            YYLog.info(TAG, "fetchBanInfo req $it")
        }
    }

    companion object {
        private const val TAG = "OwnerBanInfoRepo"
    }
}
