package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

/** View binding. */
public final class NoticeBinding implements ViewBinding3 {
    public final View rootView;
    public final View content;
    public final ImageView icon;

    public NoticeBinding(View rootView, View content, ImageView icon) {
        this.rootView = rootView;
        this.content = content;
        this.icon = icon;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static NoticeBinding bind(View root) {
        View content = BindingViews.require(R.id.content, root);
        ImageView icon = BindingViews.require(R.id.icon, root);
        return new NoticeBinding(root, content, icon);
    }
}
