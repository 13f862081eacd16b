package sg.cymeza.voicechat;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;
import com.yy.iheima.image.avatar.YYAvatar;
import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;

/** View binding of the name-and-avatar page (layout eq). */
public final class NameAvatarBinding implements ViewBinding3 {
    public final View rootView;
    public final EditText etName;
    public final LayoutWrapper avatarLayout;
    public final View tvLimit;
    public final UIDesignCommonButton tvNext;

    public NameAvatarBinding(View rootView, EditText etName, LayoutWrapper avatarLayout, View tvLimit, UIDesignCommonButton tvNext) {
        this.rootView = rootView;
        this.etName = etName;
        this.avatarLayout = avatarLayout;
        this.tvLimit = tvLimit;
        this.tvNext = tvNext;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static NameAvatarBinding bind(View root) {
        EditText etName = BindingViews.require(R.id.etName, root);
        RelativeLayout avatarInclude = BindingViews.require(R.id.race_info_avatar_layout_include, root);
        YYAvatar avatar = BindingViews.require(R.id.hi_profile_headicon, avatarInclude);
        RelativeLayout imageAvatar = BindingViews.require(R.id.image_avatar, avatarInclude);
        MaterialProgressBar progressBar = BindingViews.require(R.id.progress_bar, avatarInclude);
        View tvLimit = BindingViews.require(R.id.tvLimit, root);
        UIDesignCommonButton tvNext = BindingViews.require(R.id.tvNext, root);
        return new NameAvatarBinding(root, etName, new LayoutWrapper(avatarInclude, avatar, imageAvatar, progressBar), tvLimit, tvNext);
    }
}
