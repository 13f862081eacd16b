/*
 * Coordinates three date wheel controllers for year, month and day. The constructor points each
 * controller back at this linker, and setupWheels builds one picker wheel per Index value.
 * setRange passes a clamped current date to every controller. setupWheels must run before wheels
 * is read, since it is the only place that assigns it.
 */
package sg.cymeza.voicechat

import java.util.Calendar
import sg.dalvadex.live.widget.picker.PickerView
import sg.dalvadex.live.widget.picker.WheelPicker
import sg.dalvadex.live.widget.picker.date.Index

// Manages cascading year/month/day date wheel pickers
class DateLinker : PickerView.PickerDataSource() {

  @JvmField
  val yearLinker: DateRangePicker = DateRangePicker(Index.YEAR)

  @JvmField
  val monthLinker: MonthPicker = MonthPicker(Index.MONTH)

  @JvmField
  val dayLinker: DayPickerLinker = DayPickerLinker()

  // Array of all linkers
  @JvmField
  val linkers: Array<DateWheelController> = arrayOf(yearLinker, monthLinker, dayLinker)

  /**
   * Callback stored by setRange; null when the caller passed none.
   */
  @JvmField
  var onRangeChanged: (() -> Unit)? = null

  // Whether setRange has been called
  @JvmField
  var rangeSet: Boolean = false

  @JvmField
  var changed: Boolean = false

  // Selected index of each wheel
  @JvmField
  val selected: Array<Int> = arrayOf(0, 0, 0)

  lateinit var wheels: List<WheelPicker>

  init {
    // Set linker reference on each controller
    for (controller in linkers) {
      controller.linker = this
    }
  }

  fun setupWheels(picker: PickerView) {
    YYLog.info("DateLinker", "setup: Setting up DateLinker and start adding wheels")
    val indexValues = Index.values()
    wheels = picker.createPickers(indexValues.size, DatePickerStyler(this, indexValues))
  }

  // Falls back to the end of the range when now lies outside it
  fun setRange(
    from: Calendar,
    to: Calendar,
    now: Calendar,
    onRangeChanged: (() -> Unit)?,
  ) {
    this.onRangeChanged = onRangeChanged

    val fromTime = from.timeInMillis
    val toTime = to.timeInMillis
    val nowTime = now.timeInMillis

    val effectiveNow: Calendar
    // Both bounds are inclusive: with from=100, to=200, now=200 the given now is kept, while
    // now=250 switches to to.
    if (fromTime <= nowTime && nowTime <= toTime) {
      effectiveNow = now
    } else {
      YYLog.error(
        "DateLinker",
        "set: now time ${now.timeInMillis} does not in range" +
          " from ${from.timeInMillis} to end ${to.timeInMillis}," +
          " use end time as now",
      )
      effectiveNow = to
    }

    // Set before the controllers receive the range.
    rangeSet = true

    for (controller in linkers) {
      controller.setRange(from, to, effectiveNow)
    }
  }

  /**
   * True only when all three selected indices are zero.
   */
  fun isUnselected(): Boolean {
    for (v in selected) {
      if (v != 0) return false
    }
    return true
  }

}
