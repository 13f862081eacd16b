package sg.cymeza.voicechat

/** A tap on an album cell: the view model reports the item and its position to the album screen. */
class AlbumItemClickAction(private val holder: AlbumItemBinder.AlbumViewHolder) : () -> Unit {
    override fun invoke() {
        val item = holder.item ?: return
        holder.viewModel.mediaClickLiveData.value = item to holder.bindingAdapterPosition
    }
}
