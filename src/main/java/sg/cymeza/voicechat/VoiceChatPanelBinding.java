package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding for layout voice_chat_panel. */
public final class VoiceChatPanelBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View banContainViewBase;
    public final View tipBanRemainDuration;
    public final TextView tipMultiOrApply;
    public final TextView banRemindText;
    public final TextView banTitle;
    public final ImageView btnBanLiveVideoClose;
    public final View standardsCommunity;
    public final UIDesignCommonButton btnBanOk;
    public final TextView tipCountdown;
    public final TextView tipBanDuration;
    public final UIDesignCommonButton btnBanAppeal;

    public VoiceChatPanelBinding(ConstraintLayout rootView, View banContainViewBase, View tipBanRemainDuration, TextView tipMultiOrApply, TextView banRemindText, TextView banTitle, ImageView btnBanLiveVideoClose, View standardsCommunity, UIDesignCommonButton btnBanOk, TextView tipCountdown, TextView tipBanDuration, UIDesignCommonButton btnBanAppeal) {
        this.rootView = rootView;
        this.banContainViewBase = banContainViewBase;
        this.tipBanRemainDuration = tipBanRemainDuration;
        this.tipMultiOrApply = tipMultiOrApply;
        this.banRemindText = banRemindText;
        this.banTitle = banTitle;
        this.btnBanLiveVideoClose = btnBanLiveVideoClose;
        this.standardsCommunity = standardsCommunity;
        this.btnBanOk = btnBanOk;
        this.tipCountdown = tipCountdown;
        this.tipBanDuration = tipBanDuration;
        this.btnBanAppeal = btnBanAppeal;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VoiceChatPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.voice_chat_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VoiceChatPanelBinding bind(View root) {
        View banContainViewBase = BindingViews.require(R.id.ban_contain_view_base, root);
        View tipBanRemainDuration = BindingViews.require(R.id.tip_ban_remain_duration, root);
        TextView tipMultiOrApply = BindingViews.require(R.id.tip_multi_or_apply, root);
        TextView banRemindText = BindingViews.require(R.id.ban_remind_text, root);
        TextView banTitle = BindingViews.require(R.id.ban_title, root);
        ImageView btnBanLiveVideoClose = BindingViews.require(R.id.btn_ban_live_video_close, root);
        View standardsCommunity = BindingViews.require(R.id.standards_community, root);
        UIDesignCommonButton btnBanOk = BindingViews.require(R.id.btn_ban_ok, root);
        TextView tipCountdown = BindingViews.require(R.id.tip_countdown, root);
        TextView tipBanDuration = BindingViews.require(R.id.tip_ban_duration, root);
        UIDesignCommonButton btnBanAppeal = BindingViews.require(R.id.btn_ban_appeal, root);
        return new VoiceChatPanelBinding((ConstraintLayout) root, banContainViewBase, tipBanRemainDuration, tipMultiOrApply, banRemindText, banTitle, btnBanLiveVideoClose, standardsCommunity, btnBanOk, tipCountdown, tipBanDuration, btnBanAppeal);
    }
}
