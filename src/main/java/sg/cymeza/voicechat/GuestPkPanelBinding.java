/*
 * View binding for the guest PK panel. getRoot returns its root ConstraintLayout; it also holds
 * the edit panel view, a frame, the prepare button and a status text.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.pk.guest.view.settings.GuestPkEditPanelView;
import sg.dalvadex.live.pk.guest.view.widget.GuestPreparePKButton;

public final class GuestPkPanelBinding implements ViewBinding3 {
    public final FrameLayout frame;
    public final GuestPreparePKButton preparePkButton;
    public final GuestPkEditPanelView pkPanel;
    public final ConstraintLayout rootView;
    public final TextView statusText;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The parameter order is: root, edit panel, frame, prepare button, status text.
     */
    public GuestPkPanelBinding(ConstraintLayout constraintLayout, GuestPkEditPanelView guestPkEditPanelView, FrameLayout frameLayout, GuestPreparePKButton guestPreparePKButton, TextView textView) {
        this.rootView = constraintLayout;
        this.pkPanel = guestPkEditPanelView;
        this.frame = frameLayout;
        this.preparePkButton = guestPreparePKButton;
        this.statusText = textView;
    }
}
