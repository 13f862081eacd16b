/*
 * Shows AlbumItems as photo rows, loading each item's path into its image view. A debounced click
 * on a row runs a toggle action, and selection changes reported by the view holder are forwarded
 * to onCheckChanged.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView

class PhotoAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers change this list directly and must notify the adapter themselves.
     */
    val items = ArrayList<AlbumItem>()

    var onCheckChanged: ((String, Boolean) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is BindingViewHolder4) return
        val item = items[position]
        val last = position == items.size - 1
        val root = holder.binding.rootView
        // The first row gets 20dp above and 8dp below, the last row 8dp above and 20dp below, and
        // other rows 8dp on both sides. A single item takes the first branch.
        if (position == 0) {
            ViewUtils2.setTopMargin(DimenUtils.dpToPx(20f), root)
            ViewUtils2.setBottomMargin(DimenUtils.dpToPx(8f), root)
        } else if (last) {
            ViewUtils2.setTopMargin(DimenUtils.dpToPx(8f), root)
            ViewUtils2.setBottomMargin(DimenUtils.dpToPx(20f), root)
        } else {
            ViewUtils2.setTopMargin(DimenUtils.dpToPx(8f), root)
            ViewUtils2.setBottomMargin(DimenUtils.dpToPx(8f), root)
        }
        (holder.binding.ivPhoto as YYNormalImageView).setImageUrl(item.path)
        root.setDebouncedClickListener(ToggleClickAction(holder, item))
        // Reassigned on every bind, so a recycled holder reports through this adapter's current
        // callback.
        holder.onTextChanged = { id, isSelect ->
            onCheckChanged?.invoke(id, isSelect)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = BindingViewHolder4(
        ItemPhotoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun getItemCount() = items.size
}
