package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

/** Holder of one picked photo; onTextChanged gets the photo's id and its new selection state. */
class BindingViewHolder4(@JvmField val binding: ItemPhotoBinding) : RecyclerView.ViewHolder(binding.rootView) {
    @JvmField
    var onTextChanged: ((String, Boolean) -> Unit)? = null
}
