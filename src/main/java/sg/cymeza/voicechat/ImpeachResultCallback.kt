/*
 * Relays a selection result according to mode. In mode 0 the selection is a Boolean and only
 * triggers the optional click listener on the setting item view. In other modes a chosen reason
 * and an optional photo list are sent to the report dialog's listeners.
 */
package sg.cymeza.voicechat

import android.view.View
import com.yy.iheima.widget.NewSimpleSettingItemView
import sg.dalvadex.live.impeach.ImpeachReasonData
import sg.dalvadex.live.impeach.ImpeachReportSecondDialog

class ImpeachResultCallback(val mode: Int, val owner: Any?, val payload: Any?) : (@ParameterName("select") Any?) -> Unit {
    override fun invoke(select: Any?) {
        when(mode) {
            0 -> {
                val listener = owner as View.OnClickListener?
                val view = payload as NewSimpleSettingItemView
                // The value itself is not used, but the cast still requires select to be a
                // Boolean.
                val isChecked = select as Boolean
                listener?.onClick(view)
            }
            else -> {
                val dialog = owner as ImpeachReportSecondDialog
                val data = payload as ImpeachReasonData
                val photos = select as MutableList<String>?
                dialog.selectListener?.onReasonSelected(data)
                dialog.profileListener?.onReasonSubmit(data, photos)
            }
        }
    }
}
