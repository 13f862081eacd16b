package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class AlbumFolderItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView ivAlbumFolder;
    public final TextView tvAlbumCount;
    public final TextView tvAlbumTitle;

    public AlbumFolderItemBinding(ConstraintLayout rootView, YYNormalImageView ivAlbumFolder, TextView tvAlbumCount, TextView tvAlbumTitle) {
        this.rootView = rootView;
        this.ivAlbumFolder = ivAlbumFolder;
        this.tvAlbumCount = tvAlbumCount;
        this.tvAlbumTitle = tvAlbumTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AlbumFolderItemBinding bind(View root) {
        YYNormalImageView ivAlbumFolder = BindingViews.require(R.id.iv_album_folder, root);
        TextView tvAlbumCount = BindingViews.require(R.id.tv_album_count, root);
        TextView tvAlbumTitle = BindingViews.require(R.id.tv_album_title, root);
        return new AlbumFolderItemBinding((ConstraintLayout) root, ivAlbumFolder, tvAlbumCount, tvAlbumTitle);
    }
}
