/*
 * A click action that flips an album item's selection. It reads the item's current state from the
 * view its select mode uses, then asks the view model to select or deselect the item at this
 * adapter position.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectedStateToggler implements Function0 {
    public final AlbumItemBinder.AlbumViewHolder owner;

    public SelectedStateToggler(AlbumItemBinder.AlbumViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        boolean isSelected;
        AlbumItemBinder.AlbumViewHolder albumViewHolder = this.owner;
        AlbumViewModel albumViewModel = albumViewHolder.getViewModel();
        MediaItem mediaItem = albumViewHolder.getItem();
        // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
        // longer bound; that value is passed on unchanged.
        int position = albumViewHolder.getBindingAdapterPosition();
        int itemMode = albumViewModel.getSelectMode();
        AlbumItemBinding binding = albumViewHolder.binding;
        // Mode 1 shows the selection on the check icon, mode 2 on the index badge.
        if (itemMode == 1) {
            isSelected = binding.iconView.isSelected();
        } else if (itemMode == 2) {
            isSelected = binding.titleView.isSelected();
        } else {
            // Any other mode counts as unselected, so onItemSelect is always asked to select the
            // item.
            isSelected = false;
        }
        albumViewModel.onItemSelect(mediaItem, position, !isSelected);
        return Unit.INSTANCE;
    }
}
