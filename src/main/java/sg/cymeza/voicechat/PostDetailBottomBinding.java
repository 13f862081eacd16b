package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import sg.dalvadex.live.post.widget.PostSayHiChatView;

/** View binding for layout post_detail_bottom. */
public final class PostDetailBottomBinding implements ViewBinding3 {
    public final LinearLayout rootView;
    public final PostSayHiChatView postSayHiChatView;
    public final LinearLayout layoutInput;
    public final ImageView btnEmoji;
    public final TextView tvInput;

    public PostDetailBottomBinding(LinearLayout rootView, PostSayHiChatView postSayHiChatView, LinearLayout layoutInput, ImageView btnEmoji, TextView tvInput) {
        this.rootView = rootView;
        this.postSayHiChatView = postSayHiChatView;
        this.layoutInput = layoutInput;
        this.btnEmoji = btnEmoji;
        this.tvInput = tvInput;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PostDetailBottomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_detail_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PostDetailBottomBinding bind(View root) {
        PostSayHiChatView postSayHiChatView = BindingViews.require(R.id.post_say_hi_chat_view, root);
        LinearLayout layoutInput = BindingViews.require(R.id.layout_input, root);
        ImageView btnEmoji = BindingViews.require(R.id.btn_emoji, root);
        TextView tvInput = BindingViews.require(R.id.tv_input, root);
        return new PostDetailBottomBinding((LinearLayout) root, postSayHiChatView, layoutInput, btnEmoji, tvInput);
    }
}
