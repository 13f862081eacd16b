package sg.cymeza.voicechat

import android.os.Environment
import android.util.Log

import androidx.camera.camera2.internal.Camera2CameraImpl

import java.util.Calendar

import sg.cymeza.voicechat.common.TimeUtils
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.gift.ComboView
import sg.dalvadex.live.gift.newpanel.GiftPagerFragment
import sg.dalvadex.live.home.HomeFragment
import sg.dalvadex.live.room.RoomHelper

/**
 * One Runnable serves several unrelated tasks. `type` picks the branch, and `target` must have the
 * type that branch casts it to, or run throws ClassCastException. Any type other than 0 to 7 takes
 * the AudioEngineImpl branch.
 */
class MultiTaskRunnable3(
    @JvmField val target: Any,
    @JvmField val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val callback = target as Camera2CameraImpl.v.z
                // getAndSet(true) lets only the first run submit the task, even when run is called
                // again or from several threads.
                if (!callback.y.getAndSet(true)) {
                    callback.`this$1`.`this$0`.x.execute(androidx.camera.camera2.internal.u(callback, 0))
                }
            }
            1 -> {
                val holder = target as PendingCaptureHolder
                holder.pendingCapture = null
                holder.waitForPending()
            }
            2 -> {
                val task = target as IntentServiceConnection.FirebaseIntentTask
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + task.intent.action + " finishing.")
                task.completer.trySetResult(null)
            }
            3 -> {
                val action = target as String
                val statReport: StatsReporter3 = GNStatReportWrapper()
                    .putData("action", action)
                    .putData("live_type", LiveTypeUtils.getLiveType())
                    .putData("showeruid", "" + RoomHelper.getSessionState().ownerUid())
                    .putData("live_type_sub", AtbChannelUtil.buildLiveTypeSub())
                    .putData(
                        "tourist",
                        if (LoginStateManager.SingletonHolder.INSTANCE.isVisitor) "1" else "0"
                    )

                // Only action "13" also reports the dispatch id.
                if ("13" == action) {
                    statReport.putData("dispatchid", SeatConfig.getInstance().dispatchId)
                }
                statReport.reportStatTagged(
                    "011401004",
                    "MenuOperationReport"
                )
            }
            4 -> {
                val panel = target as CommonNotifyPanel
                // The timeout task is removed so it cannot fire after the panel has been
                // dismissed.
                MainHandler.post(panel.dismissTask)
                MainHandler.remove(panel.timeoutTask)
            }
            5 -> {
                val view = target as ComboView
                view.comboLayout.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(400)
                    .withEndAction(DispatchRunnable18(view, 3))
                    .start()
            }
            6 -> {
                (target as GiftPagerFragment.GiftAdapter).refresh()
            }
            7 -> {
                val fragment = target as HomeFragment

                StorageChecker.prepare()

                // Low storage prompt: checked at most once per process and once per day
                if ("mounted" == Environment.getExternalStorageState()
                    && ((AppConfig.lowStorageConfig.value as Pair<*, *>).first as Number).toInt() != 0
                    && !AppConfig.hasShown
                ) {
                    // This is set before the daily check, so a same-day skip still blocks any
                    // further check in this process.
                    AppConfig.hasShown = true

                    val last: Long = SettingsStore.lastCheckLowStorageVolumeTime
                    val now = System.currentTimeMillis()

                    var oneday = true

                    // Zero means no check has been stored yet, so it counts as a new day.
                    if (last != 0L) {
                        val lastCal = Calendar.getInstance()
                        lastCal.setTimeInMillis(last)

                        val nowCal = Calendar.getInstance()
                        nowCal.setTimeInMillis(now)

                        if (TimeUtils.isSameDay(lastCal, nowCal)) {
                            oneday = false
                        }
                    }


                    if (oneday) {
                        // The time is saved before canShow runs, so a false result or an exception
                        // still uses up today's check.
                        SettingsStore.lastCheckLowStorageVolumeTime = now
                        try {
                            if (!AppConfig.canShow()) {
                                return
                            }
                        } catch (e: Exception) {
                            return
                        }

                        MainHandler.post(androidx.camera.camera2.internal.a(fragment, 8))
                    }
                }
            }

            else -> {
                // Turns the mic off in the media layer when one exists, and always records the mic
                // as off in the SDK state.
                val engine = target as AudioEngineImpl
                val yyMedia = engine.yyMedia
                if (yyMedia != null) {
                    yyMedia.setMicEnabled(false)
                }
                engine.sdkState.controlMicState = false
            }
        }
    }
}
