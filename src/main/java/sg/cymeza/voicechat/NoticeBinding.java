package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

import sg.dalvadex.live.widget.ImageTextView;

/** View binding of a room chat notice row: the text (an ImageTextView) and the icon. */
public final class NoticeBinding implements ViewBinding3 {
    public final View rootView;
    public final ImageTextView content;
    public final ImageView icon;

    public NoticeBinding(View rootView, ImageTextView content, ImageView icon) {
        this.rootView = rootView;
        this.content = content;
        this.icon = icon;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static NoticeBinding bind(View root) {
        ImageTextView content = BindingViews.require(R.id.content, root);
        ImageView icon = BindingViews.require(R.id.icon, root);
        return new NoticeBinding(root, content, icon);
    }
}
