package sg.cymeza.voicechat

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * All fields start null and must be assigned before use.
 */
abstract class BaseViewHolder<T : ViewBinding3>(view: View) :
    RecyclerView.ViewHolder(view) {
    var titleView: TextView? = null
    var containerView: FrameLayout? = null
    var bindingData: T? = null
}
