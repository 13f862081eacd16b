/*
 * Shows album photos in a RecyclerView and keeps one of them marked as selected. Tapping an
 * unselected row calls selectItem, which clears the old mark, sets the new one and refreshes both
 * rows, and then passes the new position to onSelected. Callers fill photos and must keep
 * selectedIndex in line with the isSelected flags.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView

class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled by callers; the adapter never adds or removes items, so callers must send the
     * matching notify calls after changing it.
     */
    val photos = ArrayList<AlbumItem>()

    var onSelected: ((Int) -> Unit)? = null
    /**
     * This must be a valid index whenever selectItem runs, because that item is cleared first; on
     * an empty list selectItem throws.
     */
    var selectedIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            PhotoLayoutItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = photos.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val photo = photos[position]
            holder.binding.apply {
                // The viewPhoto overlay is shown only for the selected photo.
                ViewUtils2.setVisible(viewPhoto, photo.isSelected)
                (ivPhoto as YYNormalImageView).setImageUrl(photo.url)
                root.setOnClickListener {
                    // A tap on the photo that is already selected does nothing.
                    if (!photo.isSelected) {
                        holder.onItemClick?.invoke()
                    }
                }
            }
            // This is set after the click listener, but the listener reads it only when tapped, so
            // it runs this lambda with the position captured at bind time.
            holder.onItemClick = {
                selectItem(position)
                onSelected?.invoke(position)
            }
        }
    }

    fun selectItem(selected: Int) {
        // The old item is cleared before selectedIndex moves; for example, moving from 0 to 2
        // rebinds rows 0 and 2.
        photos[selectedIndex].isSelected = false
        notifyItemChanged(selectedIndex)
        selectedIndex = selected
        photos[selectedIndex].isSelected = true
        notifyItemChanged(selectedIndex)
    }

    /** Holds one photo row; onItemClick is set on every bind and run when an unselected photo is tapped. */
    class ItemViewHolder(val binding: PhotoLayoutItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var onItemClick: (() -> Unit)? = null
    }
}
