/*
 * Decides how to open a live room from a caller-supplied Bundle. Another owner's room, or the
 * user's own room when extra_enter_self is set, goes through joinRoomWithCheck to
 * startLiveViewerActivity; otherwise the own room opens LiveVideoOwnerActivity. The viewer path
 * may detach the float-window service from the room, enters the room session through RoomHelper
 * with a RoomInitializeInfo built from the bundle, records audience stats, then starts
 * LiveVideoAudienceActivity. joinRoomWithCheck may instead show a dialog whose first button reruns
 * startLiveViewerActivity. Each entry point returns true only when it starts an activity.
 */
@file:JvmName("LiveRoomEnterUtils")
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.livefloatwindow.LiveFloatWindowService
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity
import sg.dalvadex.live.room.RoomConfig
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.stat.AudienceLiveStat
import sg.dalvadex.live.room.stat.AudienceLiveStatBase
import sg.dalvadex.mediasdk.MediaSdkAccess
import android.widget.Toast

private const val TAG = "LiveRoomEnterUtils"

/**
 * Generates Java overloads so Java callers may omit flag (0, meaning no intent flags) and
 * requestCode (-1).
 */
@JvmOverloads
fun startLiveViewerOrOwnerActivity2(
    activity: Activity?,
    jss: Bundle?,
    enterLiveFrom: Int,
    flag: Int = 0,
    requestCode: Int = -1
): Boolean {
    // A null activity is logged with the current stack and rejected, because every launch below
    // needs it as the Intent context.
    if (activity == null) {
        StackLogger.log(
            "startLiveViewerOrOwnerActivity() called with null activity, stack = ",
            StackUtils.getStackTrace(),
            TAG
        )
        return false
    }
    // A missing bundle or key gives owner uid 0, which is rejected below.
    val ownerUid = jss?.getInt("extra_live_video_owner_info", 0) ?: 0
    // With an unbound service the self uid falls back to 0, which can never equal the nonzero
    // owner uid that passes the next check, so the request takes the viewer path.
    val selfUid = try {
        UserInfoHelper.getUid().toInt()
    } catch (e: YYServiceUnboundException) {
        0
    }
    // Only the owner uid is validated here; a zero selfUid on its own does not stop entry.
    if (ownerUid == 0) {
        LogUtils.error(TAG, "startLiveViewerOrOwnerActivity error, invalid selfUid:$selfUid or ownerUid:$ownerUid")
        return false
    }

    // With no network a short toast is shown and nothing launches; if the first string lookup
    // throws, a second resource helper is used.
    if (!NetworkUtils.getIsNetAvailable()) {
        val msg = try {
            NewResourceUtils.getString(R.string.zm)
        } catch (e: Exception) {
            UtilityFunctions.getString(R.string.zm)
        }
        ToastUtils.showToast(Toast.LENGTH_SHORT, msg)
        return false
    }

    fun isSelfRoom() = ownerUid == selfUid
    // Someone else's room always goes to the viewer flow, which may still refuse or ask for
    // confirmation.
    if(!isSelfRoom()) {
        return joinRoomWithCheck(activity, jss, enterLiveFrom, flag, requestCode)
    }

    // A null bundle counts as false, so the owner screen is used.
    val isEnterSelfRoom = jss?.getBoolean(
        "extra_enter_self",
        false
    ) == true
    if (isEnterSelfRoom) {
        return joinRoomWithCheck(activity, jss, enterLiveFrom, flag, requestCode)
    }

    // owner room entry types are offset by 10000
    val liveEntryType = 10000 + enterLiveFrom
    // 未登录不给进入直播间
    if (LoginStateManager.isVisitor()) {
        YYLog.warn(
            TAG,
            "startLiveVideoOwnerActivity() called but VisitorModeUtils.isVisitor() is true"
        )
        // Visitors are refused without any toast.
        return false
    }

    // With no bundle a fresh one is used so the extras written below still reach the intent; with
    // a bundle given, the caller's own bundle is modified.
    val bundle = jss ?: Bundle()
    var intentFlags = flag
    // If the own room is already live, its room id is reused and the owner activity is brought
    // forward with CLEAR_TOP|NEW_TASK. These flags replace the given flag.
    if ((LiveFloatWindowManager.isLiveInFloatWindow && LiveFloatWindowManager.isMyRoomMultiLive()) || RoomHelper.getSessionState().isMyRoom()) {
        // The session's current room id replaces any extra_live_video_id the caller supplied.
        bundle.putLong("extra_live_video_id", RoomHelper.getSessionState().roomId())
        LiveFloatWindowManager.putRoomTypeExtras(bundle)
        intentFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
    }
    // This flag chooses between stopping the float window for resumption and exiting it fully, and
    // also whether MainActivity starts the owner screen for a result.
    val resumeFromFloatWindow = bundle.getBoolean("resume_from_float_window", false)
    val context = AppContextHolder.get()
    if (resumeFromFloatWindow) {
        LiveFloatWindowManager.stopLiveInFloatWindow2(context, null)
    } else {
        LiveFloatWindowManager.exitLiveFloat(context, null)
        // Behind this setting, an audience activity that is not already finishing or destroyed is
        // ended with finishLive(false) before the owner screen opens.
        if (RotyLiveSettings.fixBackToAudienceFromPrepareError()) {
            val reference = LiveVideoAudienceActivity.currentActivity
            val currentActivity = LiveVideoAudienceActivity.CurrentActivityHolder.getCurrent()
            if (currentActivity != null && !currentActivity.isFinishingOrDestroyed()) {
                YYLog.warn(
                    TAG,
                    "startLiveVideoOwnerActivity() called, fixBackToAudienceFromPrepareError, exit audience activity"
                )
                currentActivity.finishLive(false)
            }
        }
    }
    val intent = Intent(activity, LiveVideoOwnerActivity::class.java)
    intent.putExtras(bundle)
    // A zero flag leaves the intent's default flags in place instead of clearing them.
    if (intentFlags != 0) {
        intent.flags = intentFlags
    }
    // Example: enterLiveFrom 5 is sent as entry type 10005.
    intent.putExtra("key_start_live_room_entry_type", liveEntryType)
    YYLog.info(
        TAG,
        "startLiveVideoOwnerActivity() called with: activity = $activity, from = $liveEntryType, extras = $bundle, flag = $intentFlags"
    )
    StackLogger.log("startLiveVideoOwnerActivity() called with stack=", StackUtils.getStackTrace(), TAG)
    // From MainActivity, unless resuming from the float window, the owner screen is started for a
    // result with request code 0; the requestCode argument is not used on this path.
    if (activity is MainActivity && !resumeFromFloatWindow) {
        activity.startActivityForResult(intent, 0)
    } else {
        activity.startActivity(intent)
    }
    return true
}
/**
 * Enters the viewer room session and opens LiveVideoAudienceActivity. Extras must carry a nonzero
 * extra_live_video_id and extra_live_video_owner_info, else it logs and returns false.
 */
fun startLiveViewerActivity(
    activity: Activity,
    extras: Bundle?,
    liveEntryType: Int,
    flag: Int,
    requestCode: Int
): Boolean {
    // A null extras becomes an empty bundle, which then fails the id check; a supplied bundle is
    // modified in place with last-room and entry-type extras.
    val bundle =
        extras ?: Bundle()
    // Entry is allowed when the user's own multi-live room is in the float window, or when the
    // session is not preparing and is either not fully entered or not the own room; otherwise, for
    // example while preparing or inside the fully entered own room, a toast refuses it.
    if ((LiveFloatWindowManager.isLiveInFloatWindow && RoomHelper.getSessionState().isMultiLive() && RoomHelper.getSessionState().isMyRoom()) || ((!RoomHelper.getSessionState()
            .isEnterRoomProcessAllSuccess() || !RoomHelper.getSessionState()
            .isMyRoom()) && !RoomHelper.getSessionState()
            .isPreparing())
    ) {
        // If the float-window service is still alive, it stops listening to the room and clears
        // its views, inline on the main thread or posted to the service handler from other
        // threads.
        val liveFloatWindowServiceRef = LiveFloatWindowService.serviceRef
        if (liveFloatWindowServiceRef != null) {
            val service = liveFloatWindowServiceRef.get()
            if (service != null) {
                val teardown = Runnable {
                    RoomHelper.getSession().removeRoomListener(service.roomCallback)
                    service.clearFloatViews()
                }
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    teardown.run()
                } else {
                    service.handler.post(teardown)
                }
            }
        }
        // Missing keys read as 0, false or null; room id and owner uid are checked together below.
        val liveVideoId = bundle.getLong("extra_live_video_id", 0L)
        val entryTypeWithSource = liveEntryType
        // The entry type is stored globally before validation, so it changes even when this call
        // later returns false.
        RoomTypeInfo.sRoomFlag = entryTypeWithSource
        val ownerUid = bundle.getInt("extra_live_video_owner_info", 0)
        val isMulti = bundle.getBoolean("extra_is_multi", false)
        val isVoice = bundle.getBoolean("extra_is_voice", false)
        val subEntryType = bundle.getString("extra_tab_id")
        // Without extra_multi_room_type the default is 3, or -1 for a non-multi room when the
        // setting is on.
        val multiRoomType = bundle.getInt(
            "extra_multi_room_type",
            if (RoomUiGlobals.getSettings2().fixMultiRoomTypeDefaultValueError() && !isMulti) -1 else 3
        )
        val dispatchId = bundle.getString("dispatch_id", null)
        if (liveVideoId != 0L && ownerUid != 0) {
            var lastPlayUid = RoomHelper.getSessionState().roomId()
            var lastPlayUidOwnerUid = RoomHelper.getSessionState().ownerUid()
            // When leaving a non-theme room of a different owner, the current room id, owner,
            // avatar, list type, tab and dispatch id are saved as last-room extras for the
            // audience screen.
            if (!RoomHelper.getSessionState()
                    .isThemeLive() && RoomHelper.getSessionState().ownerUid() != ownerUid
            ) {
                bundle.putLong("extra_last_room_uid", lastPlayUid)
                bundle.putInt("extra_last_room_owner_uid", lastPlayUidOwnerUid)
                bundle.putString(
                    "extra_last_room_owner_avatar",
                    SeatConfig.getInstance().ownerAvatar()
                )
                // The multi-room cover is added only when the current session is multi-live.
                if (RoomHelper.getSessionState().isMultiLive()) {
                    val multiCover = SeatConfig.getInstance().multiCover()
                    bundle.putString("extra_last_room_multi_cover", multiCover)
                }
                val listType = SeatConfig.getInstance().listType
                bundle.putInt("extra_last_list_type", listType)
                val tabId = SeatConfig.getInstance().tabId
                bundle.putString("extra_last_tab_id", tabId)
                bundle.putString(
                    "extra_last_dispatch_id",
                    SeatConfig.getInstance().dispatchId
                )
            }
            bundle.putInt("extra_entry_type", liveEntryType)
            AudienceLiveStatBase.markUserClick()
            // cesState stays true unless both lifecycle checks are on; then entry also needs the
            // media SDK initialised, and checkNotNull throws IllegalStateException if the UI
            // callback is unset.
            var cesState = true
            if (LifecycleWatching.enableSdkInitCheck && LifecycleWatching.enableEnterRoomSdkCheck) {
                val uiCallBack = RoomUiGlobals.uiCallBack
                checkNotNull(uiCallBack)
                cesState = MediaSdkAccess.getInstance().sdkInited
            }
            // The session is entered only with a linkd connection, a bound service and cesState
            // true; otherwise entry is skipped with a warning but the audience activity still
            // starts below.
            if (AppUtils.isLinkdConnected() && Services.isBound() && cesState) {
                try {
                    // A current multi-live room has its float window stopped; from is 1 when the
                    // target is that same room, 3 otherwise.
                    if (RoomHelper.getSessionState().isMultiLive()) {
                        val isEnterSelf: Boolean =
                            liveVideoId == RoomHelper.getSessionState().roomId()
                        val from: String =
                            if (isEnterSelf) "1" else "3"
                        LiveFloatWindowManager.stopLiveInFloatWindow2(activity, from)
                    }
                    // The resolved country code reaches the session as broadcast extra info.
                    val county = CountryCodeUtil.resolveCountryCode(AppContextHolder.get(), true)
                    val ext = HashMap<String, String>()
                    ext["countryCode"] = county
                    val config = RoomInitializeInfo()
                    config.setRoomId(liveVideoId)
                    config.ownerUid = ownerUid
                    // The owner doubles as broadcaster, and the user joins as a non-host in the
                    // foreground.
                    config.liveBroadcasterUid = ownerUid
                    config.selfUid = UserInfoHelper.getUid()
                    config.isHost = false
                    config.isMultiVideo = isMulti
                    config.isVoiceLive = isVoice
                    config.isUIForeground = true
                    config.broadcastExtraInfo = ext
                    config.sourceName = dispatchId
                    config.pageType = entryTypeWithSource
                    YYLog.info(RoomConfig.TAG_CONFIG, "setMultiRoomType() called with: multiRoomType = [$multiRoomType]")
                    config.multiRoomType = multiRoomType
                    // The tag joins the file name and entry type, for example
                    // LiveRoomEnterUtils.5.
                    RoomHelper.getSession()
                        .enterRoom(config, "LiveRoomEnterUtils.$entryTypeWithSource")
                } catch (e: YYServiceUnboundException) {
                    // An unbound service during setup is only logged; the activity launch below
                    // still goes ahead.
                    YYLog.errorWithThrowable(
                        TAG,
                        "performEnterViewerRoomSession() called, YYServiceUnboundException",
                        e
                    )
                }
            } else {
                YYLog.warn(
                    TAG,
                    "Pending performEnterViewerRoomSession, linkd connected:" + AppUtils.isLinkdConnected() + ", yyservice bound:" + Services.isBound() + ", sdkInited:" + cesState + "; skip enterRoom"
                )
            }
            // A zero entry type leaves the stat entry type unchanged; other values are recorded
            // with a fixed extra of 1.
            if (liveEntryType != 0) {
                val audienceLiveStat: AudienceLiveStat = AudienceLiveStat.getInstance()
                val subType: Int = liveEntryType
                var ext = 1
                audienceLiveStat.setEntryType(subType, ext)
            }
            AudienceLiveStat.getInstance().setSubEntryType(subEntryType)
            AudienceLiveStat.getInstance().setOwnerUid(ownerUid)
            AudienceLiveStat.getInstance().judgeEnterLiveFromHomePage()
            // list_play_status is reset to 0 on every entry.
            AudienceLiveStat.getInstance().statData.extraMap["list_play_status"] = "0"
            val intent = Intent(activity, LiveVideoAudienceActivity::class.java)
            intent.putExtras(bundle)
            if (flag != 0) {
                intent.flags = flag
            }
            // The default requestCode of -1 starts the activity without a result.
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
            return true
        }
        // Reached only when the room id or owner uid is 0.
        LogUtils.error(
            TAG,
            "startLiveViewerActivity error, invalid roomId:$liveVideoId or ownerUid:$ownerUid"
        )
        return false
    } else {
        // Refusal shows a toast and logs the room state.
        ToastUtils.showToast(Toast.LENGTH_SHORT, UtilityFunctions.getString(R.string.a8s))
        LogHelper.log(
            "can not join room, roomState = ",
            RoomHelper.getSessionState().roomState(),
            TAG
        )
        return false
    }
}

/**
 * Asks for confirmation before joining another owner's room while the user's own multi-live room
 * is in the float window; in every other case it passes straight to startLiveViewerActivity.
 */
fun joinRoomWithCheck(
    activity: Activity,
    extras: Bundle?,
    liveEntryType: Int,
    flag: Int,
    requestCode: Int
): Boolean {
    // A null bundle gives owner uid 0, which is compared like any other uid.
    val ownerUid = extras?.getInt("extra_live_video_owner_info", 0) ?: 0
    // The check applies only when the target owner is neither the user nor the current session's
    // owner.
    if (ownerUid != RoomHelper.getSessionState().selfUid() && ownerUid != RoomHelper.getSessionState().ownerUid()) {
        if ((LiveFloatWindowManager.isLiveInFloatWindow && RoomHelper.getSessionState().isMultiLive()) && RoomHelper.getSessionState().isMyRoom()) {
            YYLog.info(
                TAG,
                "can not join room, roomState = " + RoomHelper.getSessionState().roomState()
            )
            // The first button added reruns startLiveViewerActivity with the same arguments, the
            // second does nothing.
            val builder = CommonAlertBuilder()
            builder.setDescription(UtilityFunctions.getString(R.string.yr))
            builder.addButton(
                activity,
                1,
                UtilityFunctions.getString(R.string.a0s),
                Action3 {
                    startLiveViewerActivity(
                        activity,
                        extras,
                        liveEntryType,
                        flag,
                        requestCode
                    )
                })
            builder.addButton(
                activity,
                2,
                UtilityFunctions.getString(R.string.cr),
                Action3 { })
            val dialog: CommonBaseDialog = builder.build()
            // The dialog is shown only from a CompatBaseActivity; from any other activity nothing
            // appears, yet false is still returned.
            if (activity is CompatBaseActivity<*>) {
                dialog.show(activity.getDialogFragmentManager())
            }
            return false
        }
    } else {
        YYLog.info(TAG, "ownerUid == ISessionHelper.state().selfUid()")
    }
    return startLiveViewerActivity(activity, extras, liveEntryType, flag, requestCode)
}
