/*
 * Each instance carries one small job and is meant to be posted or run later. The jobs are a menu
 * stat report, closing a notify panel, ending a combo animation, refreshing a gift adapter, a
 * low-storage toast and turning the microphone off.
 */
package sg.cymeza.voicechat

import android.os.Environment
import android.util.Log

import java.util.Calendar

import sg.cymeza.voicechat.common.TimeUtils
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.gift.ComboView
import sg.dalvadex.live.gift.newpanel.GiftPagerFragment
import sg.dalvadex.live.home.HomeFragment
import sg.dalvadex.live.room.RoomHelper
import android.widget.Toast

/**
 * One Runnable serves several unrelated tasks. `type` picks the branch, and `target` must
 * have the type that branch casts it to, or run throws ClassCastException. Types outside 3 to 7
 * take the AudioEngineImpl branch.
 */
class MultiTaskRunnable3(
    @JvmField val target: Any,
    @JvmField val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            // Reports the menu action together with the room type, the owner uid, the sub-type and
            // a visitor flag of "1" or "0". Action "13" also carries the dispatch id.
            3 -> {
                val action = target as String
                val statReport: StatsReporter3 = GNStatReportWrapper()
                    .putData("action", action)
                    .putData("live_type", RoomTypeInfo.getRoomTypeCode())
                    .putData("showeruid", "" + RoomHelper.getSessionState().ownerUid())
                    .putData("live_type_sub", AtbChannelUtil.buildLiveTypeSub())
                    .putData(
                        "tourist",
                        if (LoginStateManager.SingletonHolder.INSTANCE.isVisitor) "1" else "0"
                    )

                if ("13" == action) {
                    statReport.putData("dispatchid", SeatConfig.getInstance().dispatchId)
                }
                statReport.reportStatTagged(
                    "011401004",
                    "MenuOperationReport"
                )
            }
            4 -> {
                // Dismisses the panel on the main thread and cancels its pending timeout, so the
                // timeout cannot fire after the panel has closed.
                val panel = target as CommonNotifyPanel
                MainHandler.post(panel.dismissTask)
                MainHandler.remove(panel.timeoutTask)
            }
            5 -> {
                val view = target as ComboView
                // Scales the combo layout back to full size over 400 ms, then hands the view to
                // DispatchRunnable18.
                view.comboLayout.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(400)
                    .withEndAction(DispatchRunnable18(view, 3))
                    .start()
            }
            6 -> {
                (target as GiftPagerFragment.GiftAdapter).notifyDataSetChanged()
            }
            7 -> {
                val fragment = target as HomeFragment

                // Low storage prompt: checked at most once per process and once per day
                if ("mounted" == Environment.getExternalStorageState()
                    && StorageChecker.minThresholdMb() != 0
                    && !StorageChecker.hasShown
                ) {
                    StorageChecker.hasShown = true

                    val last: Long = SettingsStore.lastCheckLowStorageVolumeTime
                    val now = System.currentTimeMillis()

                    var oneday = true

                    // A stored time of 0 means no check has happened yet, so oneday stays true and
                    // the check proceeds.
                    if (last != 0L) {
                        val lastCal = Calendar.getInstance()
                        lastCal.setTimeInMillis(last)

                        val nowCal = Calendar.getInstance()
                        nowCal.setTimeInMillis(now)

                        // Two times on the same calendar day, such as morning and evening, skip
                        // the prompt until the next day.
                        if (TimeUtils.isSameDay(lastCal, nowCal)) {
                            oneday = false
                        }
                    }


                    if (oneday) {
                        // The time is saved before canShow runs, so a day on which canShow returns
                        // false or throws still counts as checked.
                        SettingsStore.lastCheckLowStorageVolumeTime = now
                        try {
                            if (!StorageChecker.canShow()) {
                                return
                            }
                        } catch (e: Exception) {
                            return
                        }

                        // isAdded is read when the posted task runs, so a fragment that was
                        // detached in the meantime shows no toast.
                        MainHandler.post(Runnable {
                            if (fragment.isAdded) {
                                ToastUtils.showToastByResId(R.string.low_storage_tip, Toast.LENGTH_LONG)
                            }
                        })
                    }
                }
            }
            else -> {
                // Turns recording off on the media object only if it exists, but clears the mic
                // control flag in either case.
                val engine = target as AudioEngineImpl
                val yyMedia = engine.yyMedia
                if (yyMedia != null) {
                    yyMedia.setRecordEnabled(false)
                }
                engine.sdkState.controlMicState = false
            }
        }
    }
}
