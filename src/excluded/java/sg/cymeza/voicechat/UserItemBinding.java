package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.yy.iheima.image.avatar.YYAvatar;
import sg.ixvalin.live.text.DrawableSizeTextView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding for layout gd. */
public final class UserItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final UIDesignCommonButton btnDelete;
    public final YYAvatar avatar;
    public final DrawableSizeTextView genderAge;
    public final TextView nameView;
    public final View viewBorder;

    public UserItemBinding(ConstraintLayout rootView, UIDesignCommonButton btnDelete, YYAvatar avatar, DrawableSizeTextView genderAge, TextView nameView, View viewBorder) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.avatar = avatar;
        this.genderAge = genderAge;
        this.nameView = nameView;
        this.viewBorder = viewBorder;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UserItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static UserItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserItemBinding bind(View root) {
        UIDesignCommonButton btnDelete = BindingViews.require(R.id.btn_delete, root);
        YYAvatar avatar = BindingViews.require(R.id.iv_avatar, root);
        DrawableSizeTextView genderAge = BindingViews.require(R.id.tv_gender_age, root);
        TextView nameView = BindingViews.require(R.id.tv_name, root);
        View viewBorder = BindingViews.require(R.id.view_border, root);
        return new UserItemBinding((ConstraintLayout) root, btnDelete, avatar, genderAge, nameView, viewBorder);
    }
}
