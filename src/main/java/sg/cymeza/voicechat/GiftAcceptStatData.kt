/*
 * Builds the gift-receiver fields of a stat report and writes them into the wrapper when
 * onStatReport is called. The single-uid constructor classifies one receiver by room role. The
 * list constructor joins the uids, and one type per uid, with '|'.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.room.RoomHelper

class GiftAcceptStatData : StatReportListener {
	var acceptUids = ""
	var acceptUserType = ""
	var acceptUserCount = "1"

	constructor(uid: Int) {
		acceptUids = uid.toString()
		acceptUserType =
			if (RoomHelper.getSessionState().isValid) {
				if (RoomHelper.getSessionState().liveBroadcasterUid() == uid) {
					// room owner
					"1"
				} else {
					if (RoomAccessor.getMicConnectController().isUserOnMic(uid)) {
						// on mic
						"2"
					} else {
						// in ROOM
						"3"
					}
				}
			} else {
				// other
				"0"
			}
	}

	constructor(uids: List<Int>?) {
		// A null list keeps the defaults: empty uid and type strings and a count of "1".
		if (uids == null) return

		var builder = StatReportUtils.builderPool.acquire()
		if (builder == null) {
			builder = StringBuilder()
		}
		uids.joinTo(builder, separator = "|")
		acceptUids = builder.toString()
		// The pooled builder is cleared before reuse and again before release, so the next caller
		// that acquires it starts empty.
		builder.setLength(0)

		// trans uid to type
		uids.joinTo(builder, separator = "|") {
			// divide to 2 types: user in room and user on mic
			if (RoomAccessor.getMicConnectController().isUserOnMic(it)) "2"
			else "1"
		}
		acceptUserType = builder.toString()
		builder.setLength(0)
		StatReportUtils.builderPool.release(builder)

		acceptUserCount = uids.size.toString()
	}

	override fun onStatReport(report: GNStatReportWrapper) {
		report.putData("gift_accept_uid", acceptUids)
		report.putData("gift_accept_usertype", acceptUserType)
		report.putData("gift_accept_user_cnt", acceptUserCount)
	}
}
