/*
 * Reacts to user-change broadcasts by saving the new uid and, for the login uid change action,
 * resetting per-user state. The uid extra is stored under key_uid for whatever action arrives, and
 * it defaults to 0 when the extra is missing. The reset steps then run in the order written. Cache
 * clearing and one background task are handed to AppExecutors rather than run inline.
 */
package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.room.roompull.data.RoomCreatorParams

class UserChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        LogFacade.info("UserChangeRegister", "receive user change broadcast: ${intent.action}")
        val uidVal = intent.getIntExtra("key_cur_uid", 0)
        // apply() writes asynchronously, so saving the uid does not block onReceive.
        MMKVFactory.getPrefs("app_basic_info").edit().putInt("key_uid", uidVal).apply()

        if ("sg.cymeza.voicechat.action.LOGIN_UID_CHANGED" == intent.action) {
            ConfigInitHelper.doUpdateSettings(uidVal, true)

            YYLog.info("xlog-login", "MyApplication receive broadcast:${intent.action}")

            PrepareController.instance.onUserChanged()

            LiveFloatWindowManager.exitLiveFloat(
                AppContext.getContext(),
                null
            )

            RoomStatCollector.clientTraceId = ""
            RoomSessionUtils.clearSessionEndInfo()

            AppExecutors.getInstance().execute(TaskType.IO, CacheClearTask())

            // 清除黑名单
            BlackListManager.clearBlackList()
            // 清除各房间列表拉取器的数据
            for (puller in RoomPullerRegistry.pullersByName.values) {
                puller.clearSelfData()
            }

            // Each non-null room list base is cleared through a freshly built puller keyed by that
            // base's room type and key. Null entries are skipped.
            val roomPullBases = RoomListManager.ROOM_MANAGERS.values
            for (roomPullBase in roomPullBases) {
                if (roomPullBase != null) {
                    val params = RoomCreatorParams<Int>(roomPullBase.roomType, roomPullBase.key)
                    val builder = RoomListPullBase.RoomPullBuilder<Int>()
                    builder.roomCreatorParams = params
                    builder.build().clearSelfData()
                }
            }

            // Scheduled works are cleared and restarted with the user_changed reason only while
            // enabledFlag is set.
            if (AppWorkManager.enabledFlag.value) {
                AppWorkManager.clearWorks()
                AppWorkManager.Starter.startWorks("user_changed")
            }

            // The media director is reset before it is released.
            MediaDirector.getInstance().reset()
            MediaDirector.getInstance().release()

            GiftUtils.loadGiftsAsync(true, true, true, 3)
            AppExecutors.getInstance().execute(TaskType.BACKGROUND, BackgroundUserChangeTask())

            // Pulls the blacklist again as the last step, after it was cleared earlier in this
            // sequence.
            BlackListManager.pullBlackList(null)

        }
    }
}
