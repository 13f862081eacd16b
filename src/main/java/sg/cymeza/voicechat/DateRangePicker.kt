package sg.cymeza.voicechat

import java.util.Calendar
import sg.dalvadex.live.widget.picker.date.Index

/** The year wheel of a [DateLinker]: every year from the range's start to its end. */
class DateRangePicker(index: Index) : DateWheelController(index) {
    override fun setRange(from: Calendar, to: Calendar, now: Calendar) {
        super.setRange(from, to, now)
        updateWheels(getFieldValue(from), getFieldValue(to), getFieldValue(now), false)
    }
}
