package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/** The views of the PK invite entry dialog (layout dialog_pk_invite_entry). */
public final class DialogPkInviteEntryBinding implements ViewBinding3 {
    public final ConstraintLayout root;
    public final ImageView closeButton;
    public final ImageView enterAndQuitAdjustView;
    public final ViewPager2 pager;
    public final TextView ruleButton;

    public DialogPkInviteEntryBinding(ConstraintLayout root, ImageView closeButton, ImageView enterAndQuitAdjustView, ViewPager2 pager) {
        this.root = root;
        this.closeButton = closeButton;
        this.enterAndQuitAdjustView = enterAndQuitAdjustView;
        this.pager = pager;
        this.ruleButton = root.findViewById(R.id.rule_button);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
