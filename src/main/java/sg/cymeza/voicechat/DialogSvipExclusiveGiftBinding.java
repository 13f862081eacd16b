package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class DialogSvipExclusiveGiftBinding implements ViewBinding3 {
    public final View rootView;
    public final TextView tvGiftName;
    public final TextView tvUnlockLevel;
    public final TextView tvTitle;
    public final ImageView ivClose;
    public final UIDesignCommonButton btnUpgarde;
    public final FrameLayout flGift;

    public DialogSvipExclusiveGiftBinding(View rootView, TextView tvGiftName, TextView tvUnlockLevel, TextView tvTitle, ImageView ivClose, UIDesignCommonButton btnUpgarde, FrameLayout flGift) {
        this.rootView = rootView;
        this.tvGiftName = tvGiftName;
        this.tvUnlockLevel = tvUnlockLevel;
        this.tvTitle = tvTitle;
        this.ivClose = ivClose;
        this.btnUpgarde = btnUpgarde;
        this.flGift = flGift;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogSvipExclusiveGiftBinding bind(View root) {
        TextView tvGiftName = BindingViews.require(R.id.tv_gift_name, root);
        TextView tvUnlockLevel = BindingViews.require(R.id.tv_unlock_level, root);
        TextView tvTitle = BindingViews.require(R.id.tv_title, root);
        ImageView ivClose = BindingViews.require(R.id.iv_close, root);
        UIDesignCommonButton btnUpgarde = BindingViews.require(R.id.btn_upgarde, root);
        FrameLayout flGift = BindingViews.require(R.id.fl_gift, root);
        return new DialogSvipExclusiveGiftBinding(root, tvGiftName, tvUnlockLevel, tvTitle, ivClose, btnUpgarde, flGift);
    }
}
