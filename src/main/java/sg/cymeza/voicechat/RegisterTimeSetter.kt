/*
 * Builds a "yyyy-MM-dd HH:mm:ss" string from an optional year, month and day and stores it in
 * FeatureSwitches.registerTimeForRecommend.
 */
package sg.cymeza.voicechat

import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.Unit

/***
 * Debug setter for the register time used for recommendations.
 */
class RegisterTimeSetter : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Unit {
        // A null fourth argument makes the Boolean cast throw, although its value is never read
        // afterwards.
        val year = p1 as Int?
        val month = p2 as Int?
        val day = p3 as Int?
        val isSolarChecked = p4 as Boolean
        // Starts from the current moment, so fields left null, and the time of day, keep their
        // current values.
        val calendar = Calendar.getInstance()
        if (year != null) {
            calendar.set(Calendar.YEAR, year)
        }
        if (month != null) {
            // Calendar.MONTH is zero-based, so 0 is formatted as "01". The calendar is lenient, so
            // an out-of-range day such as 31 in a 30-day month rolls over into the next month.
            calendar.set(Calendar.MONTH, month)
        }
        if (day != null) {
            calendar.set(Calendar.DAY_OF_MONTH, day)
        }
        // Formats with the default locale and time zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val registerTime = dateFormat.format(calendar.getTime())
        FeatureSwitches.registerTimeForRecommend = registerTime
        YYLog.info("DebugToolsSettingFragment", "set registerTimeForRecommend = ${FeatureSwitches.registerTimeForRecommend}")
    }
}
