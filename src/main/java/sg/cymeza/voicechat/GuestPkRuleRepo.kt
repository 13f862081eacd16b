/*
 * Fetches the guest team PK rule response for the current room. The request goes out only when the
 * room session counts as a multi-live session; otherwise the call logs the reason and returns
 * null.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.proto.PCS_GetGuestTeamPkRuleReq
import sg.dalvadex.live.pk.guest.proto.PCS_GetGuestTeamPkRuleRes
import sg.dalvadex.live.room.RoomHelper

object GuestPkRuleRepo {
    suspend fun fetchPkRuleRes(): PCS_GetGuestTeamPkRuleRes? {
        var result: PCS_GetGuestTeamPkRuleRes?
        if (!GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState())) {
            LogFacade.info(
                "GuestPk_GuestPkSettingsRepo",
                "fetchPkRuleRes: the room not supportGuestPk!"
            )
            result = null
        } else {
            val req = PCS_GetGuestTeamPkRuleReq()
            AppLog.info("GuestPk_GuestPkSettingsRepo", "fetchPkRuleRes: req is $req")
            val res = ProtoRequest3.Builder(
                req,
                PCS_GetGuestTeamPkRuleRes::class
            ).build6().sendForOutcome()
            AppLog.info("GuestPk_GuestPkSettingsRepo", "fetchPkRuleRes: res is $res")
            // Callers receive null both when the room is unsupported and when this yields no data,
            // so a null result does not say which case occurred.
            result = ProtoResults.dataOrNull(res)
        }

        return result
    }
}
