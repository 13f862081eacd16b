package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/** Binding of album_media_fragment: the media grid and the "allow more photos" banner. */
public final class AlbumMediaFragmentBinding implements ViewBinding3 {
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final RelativeLayout rlAddPicPerm;

    private AlbumMediaFragmentBinding(FrameLayout rootView, RecyclerView recyclerView, RelativeLayout rlAddPicPerm) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.rlAddPicPerm = rlAddPicPerm;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AlbumMediaFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.album_media_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlbumMediaFragmentBinding bind(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        RelativeLayout rlAddPicPerm = root.findViewById(R.id.rl_add_pic_perm);
        if (recyclerView == null || rlAddPicPerm == null) {
            throw new NullPointerException("Missing required view in album_media_fragment");
        }
        return new AlbumMediaFragmentBinding((FrameLayout) root, recyclerView, rlAddPicPerm);
    }
}
