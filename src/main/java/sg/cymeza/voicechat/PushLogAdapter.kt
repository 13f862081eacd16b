/*
 * Lists push messages in a RecyclerView, with two text lines per item: a header holding the push
 * type and time, and the push body with all whitespace removed. The list is held by reference, not
 * copied. A click hands the bound item to onItemClick, which does nothing until it is set.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.regex.Pattern

class PushLogAdapter(
    val context: Context,
    val items: ArrayList<PushMessage>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: (PushMessage) -> Unit = {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PushLogViewHolder) {
            val pushLog = items[position]
            val headTextStr = "[pushType=${pushLog.pushType}," +
                    " [time=${if (pushLog.timestamp == 0L) "示例push" else SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                        pushLog.timestamp
                    )}]"
            holder.lineOneText.text = headTextStr
            var wholeTextStr = ""
            pushLog.pushStr?.let {
                // The \s* branch matches every whitespace run, so all spaces, tabs and line breaks
                // go, including those inside quoted values: { "a": "b c" } becomes {"a":"bc"}.
                val p = Pattern.compile("\\s*|\t|\r|\n")
                val m = p.matcher(it)
                wholeTextStr = m.replaceAll("")
            }
            holder.lineTwoText.text = wholeTextStr
            holder.itemView.setOnClickListener { onItemClick.invoke(pushLog) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(sg.cymeza.voicechat.debug.R.layout.sj, null, false)
        return PushLogViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class PushLogViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        val lineOneText: TextView = item.findViewById(sg.cymeza.voicechat.debug.R.id.lineOne)
        val lineTwoText: TextView = item.findViewById(sg.cymeza.voicechat.debug.R.id.lineTwo)

    }
}
