package sg.cymeza.voicechat

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The result list of the preference key search: one row per found key, showing "file: key". A
 * tap on the row hands the key to [changeListener], a long press hands the entry to
 * [keyOptionsHandler], and the row's delete button hands it to [contentHandler] with action 1.
 */
class RefreshCallback(results: List<SpNameKey>?) : RecyclerView.Adapter<RefreshCallback.KeyHolder>() {
    /** The keys shown; [onRefresh] redraws the list after it is replaced. */
    @JvmField
    var results: List<SpNameKey> = results ?: ArrayList()

    @JvmField
    var changeListener: ((String) -> Unit)? = null

    @JvmField
    var keyOptionsHandler: ((SpNameKey) -> Unit)? = null

    @JvmField
    var contentHandler: ((SpNameKey, Int) -> Unit)? = null

    class KeyHolder(val row: LinearLayout, val keyText: TextView, val deleteButton: Button) : RecyclerView.ViewHolder(row)

    fun onRefresh() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyHolder {
        val context = parent.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val keyText = TextView(context)
        row.addView(keyText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val deleteButton = Button(context)
        deleteButton.text = "delete"
        row.addView(deleteButton)
        return KeyHolder(row, keyText, deleteButton)
    }

    override fun onBindViewHolder(holder: KeyHolder, position: Int) {
        val item = results[position]
        holder.keyText.text = "${item.name}: ${item.key}"
        holder.keyText.setOnClickListener(ClickDispatcher9(this, item))
        holder.keyText.setOnLongClickListener(LongClickListener2(this, item))
        holder.deleteButton.setOnClickListener(OptionClickListener(this, item))
    }

    override fun getItemCount(): Int = results.size
}
