package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

/** View binding. */
public final class RoomDetailBinding implements ViewBinding3 {
    public final View rootView;
    public final TextView contentText;

    public RoomDetailBinding(View rootView, TextView contentText) {
        this.rootView = rootView;
        this.contentText = contentText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RoomDetailBinding bind(View root) {
        TextView contentText = BindingViews.require(R.id.content_text, root);
        return new RoomDetailBinding(root, contentText);
    }
}
