package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout popup_svip_upgrade_notify_panel. */
public final class PopupSvipUpgradeNotifyPanelBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;

    public PopupSvipUpgradeNotifyPanelBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PopupSvipUpgradeNotifyPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_svip_upgrade_notify_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopupSvipUpgradeNotifyPanelBinding bind(View root) {
        return new PopupSvipUpgradeNotifyPanelBinding((ConstraintLayout) root);
    }
}
