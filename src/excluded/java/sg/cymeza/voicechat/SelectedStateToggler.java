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
        AlbumViewModel albumViewModel = albumViewHolder.viewModel;
        MediaItem mediaItem = albumViewHolder.mediaItem;
        int position = albumViewHolder.getPosition();
        int itemMode = albumViewHolder.viewModel.selectMode;
        ViewBinding3 binding = albumViewHolder.binding;
        if (itemMode == 1) {
            isSelected = ((CoffeeItemBinding) binding).iconView.isSelected();
        } else if (itemMode == 2) {
            isSelected = ((CoffeeItemBinding) binding).titleView.isSelected();
        } else {
            isSelected = false;
        }
        albumViewModel.onItemSelect(mediaItem, position, !isSelected);
        return Unit.INSTANCE;
    }
}
