package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.yy.iheima.image.avatar.YYAvatar;
import sg.ixvalin.live.image.YYNormalImageView;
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
    public final UIDesignCommonButton actionButton;
    public final TextView tagView;
    public final YYNormalImageView flagView;
    public final ImageView selectBox;
    public final ImageView muteIcon;
    public final TextView hostLabel;

    public UserItemBinding(ConstraintLayout rootView, UIDesignCommonButton btnDelete, YYAvatar avatar, DrawableSizeTextView genderAge,
                           TextView nameView, View viewBorder, UIDesignCommonButton actionButton, TextView tagView,
                           YYNormalImageView flagView, ImageView selectBox, ImageView muteIcon, TextView hostLabel) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.avatar = avatar;
        this.genderAge = genderAge;
        this.nameView = nameView;
        this.viewBorder = viewBorder;
        this.actionButton = actionButton;
        this.tagView = tagView;
        this.flagView = flagView;
        this.selectBox = selectBox;
        this.muteIcon = muteIcon;
        this.hostLabel = hostLabel;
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
        UIDesignCommonButton actionButton = BindingViews.require(R.id.btn_action, root);
        TextView tagView = BindingViews.require(R.id.tv_tag, root);
        YYNormalImageView flagView = BindingViews.require(R.id.iv_flag, root);
        ImageView selectBox = BindingViews.require(R.id.iv_select, root);
        ImageView muteIcon = BindingViews.require(R.id.iv_mute, root);
        TextView hostLabel = BindingViews.require(R.id.tv_host_label, root);
        return new UserItemBinding((ConstraintLayout) root, btnDelete, avatar, genderAge, nameView, viewBorder,
                actionButton, tagView, flagView, selectBox, muteIcon, hostLabel);
    }
}
