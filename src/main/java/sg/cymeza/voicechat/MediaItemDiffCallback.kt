/*
 * Compares media items for a RecyclerView list by path. When DiffUtil finds the same item with
 * changed contents, it packs only the changed fields into a Bundle keyed by the constants below.
 * areItemsTheSame decides identity, areContentsTheSame decides whether a rebind is needed, and
 * getChangePayload supplies the partial update for the adapter to apply.
 */
package sg.cymeza.voicechat

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil

internal class MediaItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    companion object {
        const val DIFF_KEY_FILE_PATH = "diff_key_file_path"
        const val DIFF_KEY_SELECT_INDEX = "diff_key_select_index"
        const val DIFF_KEY_IS_SELECT = "diff_key_is_select"
        const val DIFF_KEY_IS_MASK = "diff_key_is_mask"
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Unless both sides are MediaItems, the items are never treated as the same, so DiffUtil
        // removes and inserts them rather than changing them.
        return if (oldItem is MediaItem && newItem is MediaItem) {
            oldItem.path == newItem.path
        } else false
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        if (newItem is MediaItem) {
            val diff = Bundle()
            // If the old item is not a MediaItem, every field is written, which gives a full
            // payload.
            val isMediaItem = oldItem is MediaItem
            if (!isMediaItem || (oldItem as MediaItem).thumbnailPath != newItem.thumbnailPath) {
                diff.putString(DIFF_KEY_FILE_PATH, newItem.thumbnailPath)
            }
            if (!isMediaItem || (oldItem as MediaItem).path != newItem.path) {
                diff.putString(DIFF_KEY_FILE_PATH, newItem.path)
            }
            if (!isMediaItem || (oldItem as MediaItem).isSelected != newItem.isSelected) {
                diff.putBoolean(DIFF_KEY_IS_SELECT, newItem.isSelected)
            }
            if (!isMediaItem || (oldItem as MediaItem).checked != newItem.checked) {
                diff.putBoolean(DIFF_KEY_IS_MASK, newItem.checked)
            }
            if (!isMediaItem || (oldItem as MediaItem).index != newItem.index) {
                diff.putInt(DIFF_KEY_SELECT_INDEX, newItem.index)
            }
            return diff
        }
        // A new item that is not a MediaItem yields an empty Bundle.
        return Bundle()
    }
}
