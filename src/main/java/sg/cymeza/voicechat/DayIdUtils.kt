package sg.cymeza.voicechat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Day ids: a time as its local calendar day, "yyyyMMdd". */
object DayIdUtils {
    @JvmStatic
    fun toDayId(timeMillis: Long): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(timeMillis))
}
