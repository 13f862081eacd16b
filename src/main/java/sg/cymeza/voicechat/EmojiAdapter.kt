package sg.cymeza.voicechat

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The text emoticon grid: one cell per Unicode emoticon, each cell itemWidth px square; a tap hands the cell (tag = the emoticon) to clickListener. */
class EmojiAdapter(
    private val clickListener: View.OnClickListener?,
    private val itemWidth: Short
) : RecyclerView.Adapter<EmojiAdapter.Holder>() {

    var isCanTouch: () -> Boolean = { true }
    var onItemClick: () -> Unit = {}

    private val emoticons: List<String> = (0x1F600..0x1F64F).map { String(Character.toChars(it)) }

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val textView = TextView(parent.context)
        textView.layoutParams = ViewGroup.LayoutParams(itemWidth.toInt(), itemWidth.toInt())
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemWidth * 0.5f)
        return Holder(textView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val emoticon = emoticons[position]
        holder.textView.text = emoticon
        holder.textView.tag = emoticon
        holder.textView.setOnClickListener { view ->
            if (isCanTouch()) {
                clickListener?.onClick(view)
                onItemClick()
            }
        }
    }

    override fun getItemCount(): Int = emoticons.size
}
