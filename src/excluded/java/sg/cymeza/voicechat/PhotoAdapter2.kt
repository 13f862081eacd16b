package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class PhotoAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<AlbumItem>()

    var onCheckChanged: ((String, Boolean) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? BindingViewHolder4)?.apply {
            val item = items[position]
            val last = position == items.size - 1
            binding.apply {
                // The first item gets a 20dp top margin, the last a 20dp bottom margin, and the
                // rest 8dp. A single item takes the first branch: 20dp top, 8dp bottom.
                if (position == 0) {
                    setTopMargin(20f.dpToPx(), root)
                    setBottomMargin(8f.dpToPx(), root)
                } else if (last) {
                    setTopMargin(8f.dpToPx(), root)
                    setBottomMargin(20f.dpToPx(), root)
                } else {
                    setTopMargin(8f.dpToPx(), root)
                    setBottomMargin(8f.dpToPx(), root)
                }
                ivPhoto.setImageUrl(item.path)
                root.setDebouncedClickListener {
                    setSelected(!isSelected)
                }
                // This is reassigned on every bind, so recycled holders forward to this adapter.
                // onCheckChanged is read at call time, so it can be set after binding.
                onTextChanged = { id, isSelect ->
                    onCheckChanged?.invoke(id, isSelect)
                }
            }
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
