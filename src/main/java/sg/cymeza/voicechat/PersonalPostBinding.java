package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout personal_post. */
public final class PersonalPostBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View postSayHiChatView;
    public final ImageView ivBack;
    public final TextView tvPublish;

    public PersonalPostBinding(ConstraintLayout rootView, View postSayHiChatView, ImageView ivBack, TextView tvPublish) {
        this.rootView = rootView;
        this.postSayHiChatView = postSayHiChatView;
        this.ivBack = ivBack;
        this.tvPublish = tvPublish;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PersonalPostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PersonalPostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.personal_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PersonalPostBinding bind(View root) {
        View postSayHiChatView = BindingViews.require(R.id.post_say_hi_chat_view, root);
        ImageView ivBack = BindingViews.require(R.id.iv_back, root);
        TextView tvPublish = BindingViews.require(R.id.tv_publish, root);
        return new PersonalPostBinding((ConstraintLayout) root, postSayHiChatView, ivBack, tvPublish);
    }
}
