package sg.cymeza.voicechat;

import android.view.View;
import sg.dalvadex.live.pkd.ShapeTextView;

/** View binding. */
public final class RoomTagItemBinding implements ViewBinding3 {
    public final ShapeTextView rootView;
    public final ShapeTextView tagView;

    public RoomTagItemBinding(ShapeTextView rootView, ShapeTextView tagView) {
        this.rootView = rootView;
        this.tagView = tagView;
    }

    @Override
    public ShapeTextView getRoot() {
        return rootView;
    }

    public static RoomTagItemBinding bind(View root) {
        ShapeTextView tagView = BindingViews.require(R.id.tag_view, root);
        return new RoomTagItemBinding((ShapeTextView) root, tagView);
    }
}
