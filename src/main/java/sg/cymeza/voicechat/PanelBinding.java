package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

/** View binding for the gift panel's center area: red dot, balance row, tab strip and balance text. */
public final class PanelBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView ivRedDot;
    public final LinearLayout llMoney;
    public final TabLayout tlGiftPanelCenterTab;
    public final TextView tvMoney;

    public PanelBinding(ConstraintLayout rootView, ImageView ivRedDot, LinearLayout llMoney, TabLayout tlGiftPanelCenterTab, TextView tvMoney) {
        this.rootView = rootView;
        this.ivRedDot = ivRedDot;
        this.llMoney = llMoney;
        this.tlGiftPanelCenterTab = tlGiftPanelCenterTab;
        this.tvMoney = tvMoney;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
