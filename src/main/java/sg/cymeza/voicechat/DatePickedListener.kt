/*
 * Writes a date chosen in a picker dialog into the log upload screen's date field as yyyy-MM-dd.
 */
package sg.cymeza.voicechat

import com.yy.iheima.widget.dialog.DatePickerDialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import sg.dalvadex.live.debugtool.view.LogFileUploadActivity

class DatePickedListener(
    private val activity: LogFileUploadActivity
) : DatePickerDialogFragment.DateSetListener {

    override fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        val instance = Calendar.getInstance()
        // Calendar months are zero-based, so month 0 with day 5 formats as -01-05; the current
        // time of day is kept but not printed.
        instance.set(year, month, dayOfMonth)
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(instance.time)
        activity.binding.tvLogFileDate.text = date
    }
}
