package sg.cymeza.voicechat

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView

/** The personal page's photo wall: one row of photos; a tap reports its position to onItemClick and onPhotoSelected. */
class PhotoGridAdapter : RecyclerView.Adapter<PhotoGridAdapter.ItemViewHolder>() {

    val photos = ArrayList<AlbumItem>()

    var onItemClick: ((Int) -> Unit)? = null
    var onPhotoSelected: ((Int) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setPhotos(items: List<AlbumItem>) {
        photos.clear()
        photos.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(PhotoLayoutItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = photos.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val photo = photos[position]
        (holder.binding.ivPhoto as YYNormalImageView).setImageUrl(photo.url)
        ViewUtils2.setVisible(holder.binding.viewPhoto, photo.selected)
        holder.binding.rootView.setOnClickListener {
            onItemClick?.invoke(position)
            ListenerInvoker(this, position).invoke()
        }
    }

    class ItemViewHolder(val binding: PhotoLayoutItemBinding) : RecyclerView.ViewHolder(binding.rootView)
}
