/*
 * A horizontal row of wheel pickers with a single data source that drives them. Each typed getter
 * returns the current source if it already has the requested type. Otherwise it builds a new
 * source of that type, attaches it to this view and stores it, which replaces the previous source.
 * createPickers adds the wheels themselves, and a callback can adjust each wheel and its layout
 * before it is added.
 */
package sg.dalvadex.live.widget.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import sg.cymeza.voicechat.DateLinker
import sg.cymeza.voicechat.LinearPickerSource
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SuspendFunction3

class PickerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    var dataSource: PickerDataSource? = null
    init {
        orientation = HORIZONTAL
    }

    /**
     * Calling this and getDateSource in turn replaces the source each time. Only repeated calls
     * for the same type return the same instance.
     */
    fun getLinearSource(): LinearPickerSource {
        val currentSource = dataSource
        if (currentSource is LinearPickerSource) {
            return currentSource
        }
        val newSource = LinearPickerSource()
        newSource.attachTo(this)
        dataSource = newSource
        return newSource
    }

    fun getDateSource(): DateLinker {
        val currentSource = dataSource
        if (currentSource is DateLinker) {
            return currentSource
        }
        val newSource = DateLinker()
        newSource.setupWheels(this)
        dataSource = newSource
        return newSource
    }

    /**
     * Builds total wheels in index order. Each wheel gets equal weight, fills its slot and has 6dp
     * margins at the start and end. A total of zero or less gives an empty list.
     */
    fun createPickers(total: Int, d: SuspendFunction3<Int, LayoutParams, WheelPicker, Unit>): ArrayList<WheelPicker> {
        val pickers = ArrayList<WheelPicker>()

        fun insertPicker(index: Int) {
            val picker = WheelPicker(context, null)
            val itemParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            itemParams.weight = 1f
            itemParams.marginStart = ScreenUtils.dpToPx(6f)
            itemParams.marginEnd = ScreenUtils.dpToPx(6f)

            // The callback runs before addView, so any changes it makes to itemParams or the
            // picker are in place when the view is attached.
            d(index, itemParams, picker)
            addView(picker, itemParams)

            pickers.add(picker)
        }

        for (index in 0 until total) {
            insertPicker(index)
        }
        return pickers
    }

    abstract class PickerDataSource
}
