package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** View binding. */
public final class PostSayHiChatBinding implements ViewBinding3 {
    public final View rootView;
    public final TextView tvSayHi;
    public final View flChat;
    public final ImageView ivChat;

    public PostSayHiChatBinding(View rootView, TextView tvSayHi, View flChat, ImageView ivChat) {
        this.rootView = rootView;
        this.tvSayHi = tvSayHi;
        this.flChat = flChat;
        this.ivChat = ivChat;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PostSayHiChatBinding bind(View root) {
        TextView tvSayHi = BindingViews.require(R.id.tv_say_hi, root);
        View flChat = BindingViews.require(R.id.fl_chat, root);
        ImageView ivChat = BindingViews.require(R.id.iv_chat, root);
        return new PostSayHiChatBinding(root, tvSayHi, flChat, ivChat);
    }
}
