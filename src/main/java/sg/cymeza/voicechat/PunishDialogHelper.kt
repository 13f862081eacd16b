/*
 * Turns punishment states into user feedback. Time-limited bans get a short toast with a
 * countdown; the others get a non-cancelable dialog built by showPunishDialog. showBanTip and
 * onPunishEvent report an event code to PunishReporter before showing anything, while showBanInfo
 * reports only after it finds non-empty ban info. End times are in epoch seconds and are compared
 * with System.currentTimeMillis() / 1000.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.ban.PunishReporter
import sg.dalvadex.live.room.RoomHelper

object PunishDialogHelper {
    /**
     * punishInfo.first picks the mode and second holds the end time. Mode 1 toasts the remaining
     * time, and mode 2 opens the dialog when the activity is still alive. Both modes return true
     * even when no dialog could be shown. Null or any other mode returns false without reporting.
     */
    @JvmStatic
    fun showBanTip(
        activity: FragmentActivity?,
        punishInfo: Pair<Int, Long>?,
        fromInput: Boolean
    ): Boolean {
        if (punishInfo == null) {
            return false
        } else if (punishInfo.first == 1) {
            PunishReporter.report(if (fromInput) 5 else 6)
            // For example, an end time 3600 seconds ahead passes 3600 to formatCountdown, and an
            // end time in the past passes zero or a negative value.
            ToastUtils.showToast(
                Toast.LENGTH_SHORT,
                ResourceHelper.getFormattedString(
                    R.string.ix, *arrayOf(
                        ResourceHelper.getStringSafely(R.string.j8),
                        TimeUtils2.formatCountdown(punishInfo.second - System.currentTimeMillis() / 1000)
                    )
                )
            )
            return true
        } else if (punishInfo.first == 2) {
            PunishReporter.report(if (fromInput) 5 else 6)
            if (activity != null && !activity.isFinishing) {
                showPunishDialog(
                    activity,
                    ResourceHelper.getFormattedString(
                        R.string.iy, *arrayOf(
                            ResourceHelper.getStringSafely(R.string.j8)
                        )
                    )
                )
            }
            return true
        }
        return false
    }

    @JvmStatic
    fun showBanInfo(activity: LiveVideoBaseActivity?) {
        // Falls back to the current activity when none is passed, and returns if there is none.
        // Nothing is shown if the activity is finishing or if the ban info is missing, not a map
        // or empty.
        var currentActivity: Activity? = activity
        if (currentActivity == null) {
            currentActivity = AppContextHolder.currentActivity()
            if (currentActivity == null) {
                return
            }
        }
        if (!currentActivity.isFinishing) {
            val banInfo = RoomHelper.dataCache.getExtraInfo("ban_ext_info")
            if (banInfo is Map<*, *>) {
                if (banInfo.isNotEmpty()) {
                    PunishReporter.report(10)
                    // A ban_end_ts value that is not a String throws ClassCastException.
                    val banEndTs = IntParser.parseInt(0, banInfo["ban_end_ts"] as String?)
                    // With 86400 seconds or more remaining, the fixed ban dialog is shown; below
                    // that, a countdown toast.
                    if (banEndTs - System.currentTimeMillis() / 1000 >= 86400) {
                        // For example, an end 90000 seconds away opens the dialog, while one 3600
                        // seconds away toasts 3600. The dialog path throws if the current activity
                        // is not a FragmentActivity.
                        showPunishDialog(
                            currentActivity as FragmentActivity,
                            ResourceHelper.getStringSafely(R.string.j1)
                        )
                    } else {
                        ToastUtils.showToast(
                            Toast.LENGTH_SHORT,
                            ResourceHelper.getFormattedString(
                                R.string.j0, *arrayOf(
                                    TimeUtils2.formatCountdown(banEndTs - System.currentTimeMillis() / 1000)
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    fun showPunishDialog(
        activity: FragmentActivity,
        tip: String
    ) {
        val alertBuilder = CommonAlertBuilder()
        alertBuilder.setTitle(ResourceHelper.getStringSafely(R.string.iu))
        alertBuilder.setDescription(tip)
        alertBuilder.addButton(
            activity,
            1,
            ResourceHelper.getStringSafely(R.string.abn),
            null
        )
        // The dialog is made non-cancelable, and its single button has no click action of its own.
        alertBuilder.cancelable = false
        val dialog = alertBuilder.build()
        dialog.show(
            activity.supportFragmentManager,
            "PUNISH"
        )
    }

    fun onPunishEvent(activity: FragmentActivity?, event: PunishEvent, fromInput: Boolean) {
        // Reports 3 from input and 4 otherwise. A Timed event then toasts the time left until
        // endTime, and a Permanent event opens the dialog only for a live activity.
        PunishReporter.report(if (fromInput) 3 else 4)
        when (event) {
            is PunishEvent.Timed -> {
                ToastUtils.showToast(
                    Toast.LENGTH_SHORT,
                    ResourceHelper.getFormattedString(
                        R.string.ix, *arrayOf(
                            ResourceHelper.getStringSafely(R.string.j6),
                            TimeUtils2.formatCountdown(event.endTime - System.currentTimeMillis() / 1000)
                        )
                    )
                )
            }
            is PunishEvent.Permanent -> {
                if (activity != null && !activity.isFinishing) {
                    showPunishDialog(
                        activity,
                        ResourceHelper.getFormattedString(
                            R.string.iy, *arrayOf(
                                ResourceHelper.getStringSafely(R.string.j6)
                            )
                        )
                    )
                }
            }
        }
    }
}
