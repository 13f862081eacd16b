/*
 * Decides whether a result push may pass: it must name the current session's room and carry a
 * version no greater than one; every other push is logged as an error and rejected.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.cymeza.voicechat.AppLog
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkResultNotifyV2
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.tech.pkplay.PkUserTraceReporter

class ResultNotifyChecker(private val service: GuestPkPlayService) :
    (PSC_GuestTeamPkResultNotifyV2) -> Boolean {

    override fun invoke(notify: PSC_GuestTeamPkResultNotifyV2): Boolean {
        val tag = "GuestPk_GuestPkPlayService"
        var pass = false
        // A zero roomId is rejected even when the session also reports zero.
        if (notify.roomId != 0L &&
            notify.roomId == RoomHelper.getSessionState().roomId()
        ) {
            // Example: version 2 is logged, traced with the pkId, and yields false; version 1 or 0
            // passes.
            if (notify.version > 1) {
                AppLog.error(tag, "ignore result push(old version): $notify!")
                with(PkUserTraceReporter.Guest) { mark(9) }.trace(3, pkId = notify.pkId)
            } else {
                pass = true
            }
        } else {
            AppLog.error(tag, "invalid push(wrong roomId): $notify!")
        }
        return pass
    }
}
