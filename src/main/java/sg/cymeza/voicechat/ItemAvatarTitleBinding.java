package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

/** View binding for layout g8: one avatar title, the TextView being the root itself. */
public final class ItemAvatarTitleBinding implements ViewBinding3 {
    public final TextView rootView;
    public final TextView tvTitle;

    public ItemAvatarTitleBinding(TextView rootView, TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemAvatarTitleBinding bind(View root) {
        if (!(root instanceof TextView)) {
            throw new NullPointerException("rootView");
        }
        TextView tvTitle = (TextView) root;
        return new ItemAvatarTitleBinding(tvTitle, tvTitle);
    }
}
