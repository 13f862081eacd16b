/*
 * Shows album folders as list rows with a cover, a title and an item count, and passes row taps to
 * the onItemClick given at construction. createViewHolder inflates the row layout, checks that its
 * required child views exist and wraps them in an AlbumFolderItemBinding. The holder carries the
 * same click lambda, so onBindViewHolder can invoke it with the bound AlbumBean. Each bind checks
 * the file system for the album's first image.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.albumloader.R
import sg.dalvadex.live.exports.albumtools.entity.AlbumBean

class AlbumFolderAdapter(
    val onItemClick: (AlbumBean) -> Unit
) : ItemViewBinder<AlbumBean, AlbumFolderAdapter.AlbumFolderViewHolder>() {

    /**
     * Pairs the binding with the adapter's click lambda so that the listener set in
     * onBindViewHolder can reach the lambda through the holder.
     */
    class AlbumFolderViewHolder(
        binding: AlbumFolderItemBinding,
        val onItemClick: (AlbumBean) -> Unit
    ) : BaseViewHolder<AlbumFolderItemBinding>(binding)

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): AlbumFolderViewHolder {
        val view = inflater.inflate(R.layout.qf, parent, false)
        /**
         * Each required child is looked up by ID, and a missing one throws NullPointerException
         * naming the resource, so a broken layout fails at inflation rather than at bind.
         */
        val ivAlbumFolder = ViewBindingUtils.findChildViewById<YYNormalImageView>(R.id.iv_album_folder, view)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(R.id.iv_album_folder)
            )
        // The arrow is required in the layout but not kept in the binding
        ViewBindingUtils.findChildViewById<ImageView>(R.id.iv_arrow, view)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(R.id.iv_arrow)
            )
        val tvAlbumCount = ViewBindingUtils.findChildViewById<TextView>(R.id.tv_album_count, view)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(R.id.tv_album_count)
            )
        val tvAlbumTitle = ViewBindingUtils.findChildViewById<TextView>(R.id.tv_album_title, view)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(R.id.tv_album_title)
            )
        /**
         * The root is cast to ConstraintLayout, so the layout's root must be one or this throws
         * ClassCastException.
         */
        val binding = AlbumFolderItemBinding(
            view as ConstraintLayout,
            ivAlbumFolder,
            tvAlbumCount,
            tvAlbumTitle
        )
        return AlbumFolderViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: AlbumFolderViewHolder, album: AlbumBean) {
        // The cover is set only for a non-empty path whose file exists; otherwise the image view
        // is cleared.
        if (album.firstImagePath != null && album.firstImagePath!!.isNotEmpty()) {
            // Checking that the file exists before building the Uri means a moved or deleted image
            // leaves an empty cover.
            if (File(album.firstImagePath!!).exists()) {
                holder.binding.ivAlbumFolder.setImageUri(
                    Uri.fromFile(
                        File(
                            album.firstImagePath!!
                        )
                    )
                )
            } else {
                holder.binding.ivAlbumFolder.setImageUri(null)
            }
        } else {
            holder.binding.ivAlbumFolder.setImageUri(null)
        }
        holder.binding.tvAlbumTitle.text = album.albumName
        holder.binding.tvAlbumCount.text = album.dataCount.toString()
        // The listener is replaced on every bind, so a recycled row reports the album it currently
        // shows rather than the one it was first bound to.
        holder.binding.root.setDebouncedClickListener {
            holder.onItemClick.invoke(album)
        }
    }
}
