package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout guest_prepare_pk_guest_ready. */
public final class GuestPreparePkGuestReadyBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;

    public GuestPreparePkGuestReadyBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GuestPreparePkGuestReadyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GuestPreparePkGuestReadyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.guest_prepare_pk_guest_ready, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GuestPreparePkGuestReadyBinding bind(View root) {
        return new GuestPreparePkGuestReadyBinding((ConstraintLayout) root);
    }
}
