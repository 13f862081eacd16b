/*
 * Carries a seat request's mic-open flag and team side; only seqNum is passed to the superclass,
 * and reqId is not stored.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.exports.pk.GuestPkMicSide

internal class GuestPkMicState(
    reqId: Int,
    seqNum: Int,
    val isMicOpen: Boolean,
    val teamSide: GuestPkMicSide
) : SeatRequestCallback(seqNum)
