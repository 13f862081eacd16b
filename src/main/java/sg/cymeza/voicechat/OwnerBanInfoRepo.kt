package sg.cymeza.voicechat

import sg.dalvadex.live.component.ban.OwnerBanInfo
import sg.dalvadex.live.component.ban.proto.PCS_GetOwnerBanInfoReq
import sg.dalvadex.live.component.ban.proto.PCS_GetOwnerBanInfoRes

/** Fetches the broadcast bans of a room owner from the server. */
object OwnerBanInfoRepo {
    private const val TAG = "OwnerBanInfoRepo"

    /** The owner's bans of the given deny types; null when the request got no reply. */
    suspend fun fetchBanInfo(uid: Int, typeList: ArrayList<Int>?): List<OwnerBanInfo>? {
        val builder = ProtoRequest3.Builder(PCS_GetOwnerBanInfoReq::class, PCS_GetOwnerBanInfoRes::class)
        builder.request(BanInfoRequestFunction(uid, typeList ?: ArrayList()))
        val res = builder.build6().sendForResult() ?: return null
        YYLog.info(TAG, "fetchBanInfo res $res")
        return res.getBanInfo()
    }
}
