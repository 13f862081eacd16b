/*
 * Groups direct references to a ConstraintLayout, a GuestPkModeSelectorView and a TextView, so
 * callers can reach each view through one object supplied at construction.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.pk.guest.view.widget.GuestPkModeSelectorView;

public final class PkModeSelectorBinding implements ViewBinding3 {
    public final ConstraintLayout container;

    public final GuestPkModeSelectorView modeSelector;

    public final TextView titleView;

    public PkModeSelectorBinding(ConstraintLayout container,
                                 GuestPkModeSelectorView modeSelector,
                                 TextView titleView) {
        this.container = container;
        this.modeSelector = modeSelector;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return container;
    }
}
