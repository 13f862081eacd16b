package sg.cymeza.voicechat

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the view binding whose root it shows. The other fields start null and must be assigned before use.
 */
open class BaseViewHolder<T : ViewBinding3>(val binding: T) :
    RecyclerView.ViewHolder(binding.root) {
    var titleView: TextView? = null
    var containerView: FrameLayout? = null
    var bindingData: T? = null
}
