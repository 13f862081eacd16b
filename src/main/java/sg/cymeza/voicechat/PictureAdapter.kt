/*
 * Shows picked images as RecyclerView rows, each with the picture and a delete button.
 * createViewHolder inflates the row and checks that the delete button, delete icon and picture
 * views exist. If one is absent, it throws NullPointerException naming the missing ID. Otherwise
 * it wraps the views in a VoiceItemBinding held by a BaseViewHolder. bindItem loads the item's
 * path as a file Uri and attaches debounced click handlers to the row and to the delete button.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.pkd.ShapeLinearLayout

/**
 * 图片适配器
 */
class PictureAdapter(
    val onItemClick: (PickerItem.ImageItem) -> Unit,
    val onDeleteClick: (Int) -> Unit,
) : ItemViewBinder<PickerItem.ImageItem, RecyclerView.ViewHolder>() {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.wk, parent, false)
        val deleteLayout = view.findViewById<ShapeLinearLayout>(R.id.btn_delete)
        if (deleteLayout != null) {
            // The delete icon is only checked for presence; it is not put into the binding.
            if (view.findViewById<ImageView?>(R.id.iv_delete) == null) {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_delete)}")
            } else {
                val imageView = view.findViewById<YYNormalImageView?>(R.id.iv_picture)
                if (imageView != null) {
                    // The root view is cast to ConstraintLayout, so the layout's root must be one.
                    val binding = VoiceItemBinding(
                        view as ConstraintLayout,
                        deleteLayout,
                        imageView,
                    )
                    return BaseViewHolder<VoiceItemBinding>(binding)
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_picture)}")
                }
            }
        } else {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_delete)}")
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: PickerItem.ImageItem) {
        // The cast holds only for holders made by createViewHolder above.
        val viewHolder = holder as BaseViewHolder<VoiceItemBinding>
        val binding = viewHolder.binding
        binding.avatarImage.setImageUri(Uri.fromFile(File(item.path)))
        // Callbacks are rebuilt on every bind, so a reused holder refers to the item it currently
        // shows.
        ViewClickHelper.setDebouncedClickListener(
            binding.root,
            ForwardingCallback(this, item)
        )
        ViewClickHelper.setDebouncedClickListener(
            binding.lineLayout,
            DeleteCallback(this, viewHolder)
        )
    }
}
