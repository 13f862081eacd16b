package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding for layout eye_match_punish. */
public final class EyeMatchPunishBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final UIDesignCommonButton closeButton;
    public final UIDesignCommonButton communityButton;
    public final TextView appealButton;
    public final TextView titleText;
    public final TextView tipText;

    public EyeMatchPunishBinding(ConstraintLayout rootView, UIDesignCommonButton closeButton, UIDesignCommonButton communityButton, TextView appealButton, TextView titleText, TextView tipText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.communityButton = communityButton;
        this.appealButton = appealButton;
        this.titleText = titleText;
        this.tipText = tipText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EyeMatchPunishBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static EyeMatchPunishBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.eye_match_punish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EyeMatchPunishBinding bind(View root) {
        UIDesignCommonButton closeButton = BindingViews.require(R.id.close_button, root);
        UIDesignCommonButton communityButton = BindingViews.require(R.id.community_button, root);
        TextView appealButton = BindingViews.require(R.id.appeal_button, root);
        TextView titleText = BindingViews.require(R.id.title_text, root);
        TextView tipText = BindingViews.require(R.id.tip_text, root);
        return new EyeMatchPunishBinding((ConstraintLayout) root, closeButton, communityButton, appealButton, titleText, tipText);
    }
}
