/*
 * Opens a date picker from a preference click, bounded by a fixed start day and midnight of the
 * current day and opened at the current time, and hands the picked date to a RegisterTimeSetter.
 * The dialog goes to the child fragment manager of the host's fragment, so that fragment must be
 * attached when the click happens.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference
import java.util.Calendar
import java.util.GregorianCalendar
import sg.dalvadex.live.widget.picker.dialog.DateDialog

class DateSettingClickListener(host: DevOptionsSettingList) : (Preference) -> Unit {
    private val host: DevOptionsSettingList

    init {
        this.host = host
    }

    override fun invoke(preference: Preference) {
        // Every field from year down to millisecond is set, so the lower bound never depends on
        // the clock.
        val startCalendar: Calendar = Calendar.getInstance()
        startCalendar.set(Calendar.YEAR, 2000)
        startCalendar.set(Calendar.MONTH, Calendar.JANUARY)
        startCalendar.set(Calendar.DAY_OF_MONTH, 1)
        startCalendar.set(Calendar.HOUR_OF_DAY, 0)
        startCalendar.set(Calendar.MINUTE, 0)
        startCalendar.set(Calendar.SECOND, 0)
        startCalendar.set(Calendar.MILLISECOND, 0)
        // Keeps today's date from the clock but drops the time of day.
        val endCalendar: Calendar = Calendar.getInstance()
        endCalendar.set(Calendar.HOUR_OF_DAY, 0)
        endCalendar.set(Calendar.MINUTE, 0)
        endCalendar.set(Calendar.SECOND, 0)
        endCalendar.set(Calendar.MILLISECOND, 0)
        var currentTimeCalendar: Calendar
        // The try only guards the log line that reads FeatureSwitches.registerTimeForRecommend; if
        // that throws, the calendar is rebuilt from Calendar.getInstance().
        try {
            currentTimeCalendar = GregorianCalendar()
            DebugLog.info(
                "DebugToolsSettingFragment",
                "get registerTimeForRecommend = " + FeatureSwitches.registerTimeForRecommend
            )
        } catch (e: Exception) {
            currentTimeCalendar = Calendar.getInstance()
        }
        val registerTimeSetter: RegisterTimeSetter = RegisterTimeSetter()
        val dateDialog = DateDialog.create(
            startCalendar,
            endCalendar,
            currentTimeCalendar,
            false,
            registerTimeSetter,
            null
        )
        dateDialog.show(host.fragment.getChildFragmentManager())
    }
}
