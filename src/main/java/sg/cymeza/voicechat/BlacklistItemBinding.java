package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding for layout blacklist_item. */
public final class BlacklistItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView blackListAvatar;
    public final UIDesignCommonButton blackListBtnRoot;
    public final TextView blackListNick;

    public BlacklistItemBinding(ConstraintLayout rootView, YYNormalImageView blackListAvatar, UIDesignCommonButton blackListBtnRoot, TextView blackListNick) {
        this.rootView = rootView;
        this.blackListAvatar = blackListAvatar;
        this.blackListBtnRoot = blackListBtnRoot;
        this.blackListNick = blackListNick;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BlacklistItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.blacklist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BlacklistItemBinding bind(View root) {
        YYNormalImageView blackListAvatar = BindingViews.require(R.id.black_list_avatar, root);
        UIDesignCommonButton blackListBtnRoot = BindingViews.require(R.id.black_list_btn_root, root);
        TextView blackListNick = BindingViews.require(R.id.black_list_nick, root);
        return new BlacklistItemBinding((ConstraintLayout) root, blackListAvatar, blackListBtnRoot, blackListNick);
    }
}
