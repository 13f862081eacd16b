package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout wallet_activity. */
public final class WalletActivityBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View header;
    public final View vsWeb;

    public WalletActivityBinding(ConstraintLayout rootView, View header, View vsWeb) {
        this.rootView = rootView;
        this.header = header;
        this.vsWeb = vsWeb;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WalletActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WalletActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wallet_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WalletActivityBinding bind(View root) {
        View header = BindingViews.require(R.id.header, root);
        View vsWeb = BindingViews.require(R.id.vs_web, root);
        return new WalletActivityBinding((ConstraintLayout) root, header, vsWeb);
    }
}
