package sg.dalvadex.live.post.detail.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.cymeza.voicechat.ViewBinding3;
import sg.dalvadex.live.pkd.ShapeTextView;
import sg.dalvadex.live.post.widget.FontWeightTextView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** Views of the publish-banned dialog layout (vx.xml). */
public final class PublishBannedDialogBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final UIDesignCommonButton btnAppeal;
    public final ShapeTextView btnConfirm;
    public final TextView btnConvention;
    public final TextView tvBanDuration;
    public final TextView tvBanDurationLabel;
    public final FontWeightTextView tvContent;
    public final TextView tvTitle;
    public final TextView tvUnbanDuration;
    public final TextView tvUnbanDurationLabel;

    public PublishBannedDialogBinding(ConstraintLayout rootView, UIDesignCommonButton btnAppeal, ShapeTextView btnConfirm,
            TextView btnConvention, TextView tvBanDuration, TextView tvBanDurationLabel, FontWeightTextView tvContent,
            TextView tvTitle, TextView tvUnbanDuration, TextView tvUnbanDurationLabel) {
        this.rootView = rootView;
        this.btnAppeal = btnAppeal;
        this.btnConfirm = btnConfirm;
        this.btnConvention = btnConvention;
        this.tvBanDuration = tvBanDuration;
        this.tvBanDurationLabel = tvBanDurationLabel;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.tvUnbanDuration = tvUnbanDuration;
        this.tvUnbanDurationLabel = tvUnbanDurationLabel;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
