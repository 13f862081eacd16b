/*
 * Opens a regular live room from a deep link. It refuses while the user's own room is open outside
 * a float window or is being prepared. It reads the room, owner, svip and entry parameters, and
 * may swap in the first popular room from list 3. An open audience activity is reused, left alone
 * for the same room, or finished. It then fills a Bundle, works out the launch source from the
 * push extras and starts the viewer or owner activity.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import java.net.URLDecoder
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity
import sg.dalvadex.live.room.RoomHelper
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri

class NormalRoomDeepLinkPage : DeepLinkHandler5() {
    override fun getSupportedPaths(): List<String> {
        return CodeConverter.convertToList(DeepLinkWalletKey.walletKey)
    }

    override fun dispatch(activity: Activity, srcIntent: Intent, deepLinkUri: DeepLinkUri): DispatchResult {
        LogFacade.info("BaseDeepLinkDispatchPage", "goNormalRoom()")
        // An open own room blocks the link only when it is not shrunk to a float window.
        if (RoomHelper.getSessionState().isMyRoom() && !LiveFloatWindowManager.isLiveInFloatWindow) {
            LogFacade.error("BaseDeepLinkDispatchPage", "goNormalRoom() now in my room")
            return ignored("on live")
        }
        if (RoomHelper.getSessionState().isPreparing()) {
            LogFacade.error("BaseDeepLinkDispatchPage", "goNormalRoom() now is preparing my room")
            return ignored("prepare live")
        }

        val roomType = deepLinkUri.getParameterNotNull("roomtype")
        // Room types 15 and 16 mark the room as locked, passed on as extra_lock_room.
        val roomTypeLock =
            TextUtils.equals("15", roomType) || TextUtils.equals("16", roomType)
        var action = deepLinkUri.getParameterNotNull("action")
        // A missing or unparsable gameid gives Int.MIN_VALUE, so the later gameId > 0 check sees
        // no game and skips the invite dialog extra.
        val gameId = ParseUtils.parseIntOr(Int.MIN_VALUE, deepLinkUri.getParameterNotNull("gameid"))
        // Only the exact value "1" asks for a seat; a missing parameter is null and never equals
        // it.
        val needJoinSeat = TextUtils.equals(deepLinkUri.getParameter("joinseat"), "1")
        try {
            var liveRoomId = 0L
            var liveOwnerUid = 0
            var paramSvipId = ""
            var paramSvipNickname = ""
            var paramSvipLevel = ""
            var entryType = 0
            var from = 5
            var linkM = false
            val bundle = Bundle()
            val isPopularFirstLive = java.lang.Boolean.parseBoolean(deepLinkUri.getParameter("isPopularFirstRoom"))
            deepLinkUri.getParameter("roomid")?.let {
                liveRoomId = NumberUtils.parseLongOr(0L, it)
            }
            deepLinkUri.getParameter("uid")?.let {
                liveOwnerUid = NumberUtils.parseIntOr(0, it)
            }
            deepLinkUri.getParameter("svipuid")?.let {
                paramSvipId = it
            }
            deepLinkUri.getParameter("svipnickname")?.let {
                paramSvipNickname = it
            }
            deepLinkUri.getParameter("sviplevel")?.let {
                paramSvipLevel = it
            }
            deepLinkUri.getParameter("entrytype")?.let {
                entryType = NumberUtils.parseIntOr(0, it)
            }
            val roomList = RoomListManager.getInstanceById(3).getRoomList()
            val popularRoom = roomList.firstOrNull {
                // Room type 8 is skipped, as are entries without a positive room id and owner uid.
                it.roomType != 8 && it.roomId > 0L && it.ownerUid > 0
            }
            // The popular room replaces the link's room and owner only when the flag is set and
            // such a room exists.
            if (isPopularFirstLive && popularRoom != null) {
                liveRoomId = popularRoom.roomId
                liveOwnerUid = popularRoom.ownerUid
            }
            val currentLiveVideoAudience = LiveVideoAudienceActivity.currentActivity.get()
            if (currentLiveVideoAudience != null) {
                // && binds tighter than ||, so extras are reused when the link targets the current
                // room and asks for a seat, or whenever the session is the user's own room.
                if (RoomHelper.getSessionState().roomId() == liveRoomId && needJoinSeat || RoomHelper.getSessionState()
                        .isMyRoom()) {
                    YYLog.info(
                        "BaseDeepLinkDispatchPage",
                        "goNormalRoom() in current my room or needJoinSeat=$needJoinSeat"
                    )
                    // Keep the extras of the room that is already open
                    val currentExtras = currentLiveVideoAudience.intent.extras
                    if (currentExtras != null) {
                        bundle.putAll(currentExtras)
                        // linkM is set only when extras were copied. It selects CLEAR_TOP |
                        // SINGLE_TOP, so the open activity gets the new intent instead of a second
                        // copy being stacked.
                        linkM = true
                    }
                } else {
                    if (RoomHelper.getSessionState().roomId() == liveRoomId) {
                        YYLog.info("BaseDeepLinkDispatchPage", "goNormalRoom() in current room")
                        // Same room without a seat request: nothing new to open, so dispatch stops
                        // here.
                        return ignored("in current room")
                    }
                    currentLiveVideoAudience.finishLive(true)
                    YYLog.warn(
                        "BaseDeepLinkDispatchPage",
                        "goNormalRoom() linkActivity=room, finish LiveVideoAudienceActivity"
                    )
                }
            }
            var layerFlags = 0
            if (linkM) {
                layerFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            // These extras are written after the copied ones, so the link's values replace the
            // current room's.
            bundle.putInt(
                "extra_live_video_owner_info",
                liveOwnerUid
            )
            bundle.putLong(
                "extra_live_video_id",
                liveRoomId
            )
            bundle.putString("extra_svip_uid", paramSvipId)
            bundle.putString(
                "extra_svip_nickname",
                paramSvipNickname
            )
            bundle.putString("extra_svip_level", paramSvipLevel)
            bundle.putBoolean("extra_live_room_join_seat", needJoinSeat)
            bundle.putBoolean("extra_lock_room", roomTypeLock)
            if (isVisitor()) {
                bundle.putInt(
                    "extra_list_type",
                    12
                )
            }
            if (gameId > 0) {
                bundle.putInt(
                    "extra_show_interactive_game_invite_dialog",
                    2
                )
            }
            if (TextUtils.equals(deepLinkUri.getParameter("fromWeb"), "1")) {
                bundle.putBoolean("extra_web_source", true)
            }
            // The push type is read twice: 90 and 36 each add their own flag, and only 36 also
            // copies taskid.
            if (srcIntent.getIntExtra(
                    "extra_push_msg_type", 0
                ) == 90
            ) {
                bundle.putBoolean(
                    "extra_is_from_hot_live_push",
                    true
                )
            }
            if (srcIntent.getIntExtra(
                    "extra_push_msg_type", 0
                ) == 36
            ) {
                bundle.putBoolean(
                    "extra_is_from_diy_notify_push",
                    true
                )
                deepLinkUri.getParameter("taskid")?.let {
                    bundle.putString(
                        "extra_diy_notify_id",
                        it
                    )
                }
            }
            if (!TextUtils.isEmpty(action)) {
                try {
                    // extra_action is stored only if decoding succeeds; a bad escape is logged and
                    // dispatch goes on without it.
                    action = URLDecoder.decode(action, "UTF-8")
                    bundle.putString("extra_action", action)
                } catch (e: Exception) {
                    LogFacade.warn(
                        "BaseDeepLinkDispatchPage",
                        "parse action error action=$action",
                        e
                    )
                }
            }
            val fromPush = srcIntent.getBooleanExtra(
                "extra_from_push",
                false
            )
            val appInForeground = srcIntent.getBooleanExtra(
                "extra_push_app_in",
                false
            )
            val pushType = srcIntent.getIntExtra(
                "extra_push_type",
                -9999
            )
            // From the branches: 3 is a push with the app in the foreground, 4 a push with it in
            // the background, 5 no push.
            if (fromPush) {
                if (appInForeground) {
                    from = 3
                } else {
                    from = 4
                }
            } else {
                from = 5
            }
            bundle.putInt("extra_from", from)
            // A link without a positive entrytype uses the source value; a background push without
            // entrytype gives entryType 4.
            if (entryType <= 0) {
                entryType = from
            }
            // A logged-in non-visitor opening their own room prepares it unless the session is
            // already theirs. Any other case reports the enter and merges in the source extras.
            if (UserInfoHelper.SafeUserInfo.getUidOrZero() == liveOwnerUid && !isVisitor()) {
                if (!RoomHelper.getSessionState().isMyRoom()) {
                    RoomHelper.getSession().onPrepareLive("deeplink.goNormalRoom", true)
                }
            } else {
                // The static "enterRoom" event: owner uid (showerUid) and room id (roomSid).
                StaticEventBatcher.reportEnterRoom(
                    liveOwnerUid,
                    liveRoomId.toInt()
                )
                // putAll runs last, so a source extra with the same key overrides the values set
                // above.
                srcIntent.extras?.let { bundle.putAll(it) }
            }
            startLiveViewerOrOwnerActivity2(
                activity,
                bundle,
                entryType,
                layerFlags
            )
            LogFacade.info(
                "BaseDeepLinkDispatchPage",
                "goNormalRoom() success, entryType:$entryType, fromPush:$fromPush, appIn:$appInForeground, pushType:$pushType"
            )
            return success()
        } catch (e: NumberFormatException) {
            LogFacade.error("BaseDeepLinkDispatchPage", "goNormalRoom() NumberFormatException")
            return failure("number format exception", true)
        }
    }
}
