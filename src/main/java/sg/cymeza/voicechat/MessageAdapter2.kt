package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The chat input bar's shortcut messages (greetings): one chip per text; a tap puts it into the input. */
class MessageAdapter2 : RecyclerView.Adapter<MessageAdapter2.Holder>() {
    @JvmField
    val messages: MutableList<String> = ArrayList()

    /** The input bar's send target (a TextInputAreaListener); taps do nothing while it is null. */
    @JvmField
    var actionListener: Marker33? = null

    fun setListener(listener: Marker33?) {
        actionListener = listener
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.im_shortcut_message_item, parent, false)
        return Holder(view as TextView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val text = messages[position]
        holder.textView.text = text
        holder.textView.setOnClickListener(InputSendClickListener(this, text))
    }

    class Holder(@JvmField val textView: TextView) : RecyclerView.ViewHolder(textView)
}
