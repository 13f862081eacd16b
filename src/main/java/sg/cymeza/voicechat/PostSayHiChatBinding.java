package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

/** View binding. */
public final class PostSayHiChatBinding implements ViewBinding3 {
    public final View rootView;
    public final TextView tvSayHi;
    public final View flChat;

    public PostSayHiChatBinding(View rootView, TextView tvSayHi, View flChat) {
        this.rootView = rootView;
        this.tvSayHi = tvSayHi;
        this.flChat = flChat;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PostSayHiChatBinding bind(View root) {
        TextView tvSayHi = BindingViews.require(R.id.tv_say_hi, root);
        View flChat = BindingViews.require(R.id.fl_chat, root);
        return new PostSayHiChatBinding(root, tvSayHi, flChat);
    }
}
