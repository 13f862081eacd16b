/*
 * View binding for a picker dialog layout. It holds the constraint-layout root, a title, confirm
 * and cancel buttons and the picker view, and it exposes the root through getRoot. The constructor
 * only stores the views it receives and does no lookups or checks of its own.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;
import sg.dalvadex.live.widget.picker.PickerView;

public final class PickerDialogViewHolder implements ViewBinding3 {
    public final UIDesignCommonButton cancelButton;
    public final UIDesignCommonButton confirmButton;
    public final PickerView picker;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;

    public PickerDialogViewHolder(ConstraintLayout rootView,
                                   TextView titleView, UIDesignCommonButton confirmButton,
                                   UIDesignCommonButton cancelButton, PickerView picker) {
        this.rootLayout = rootView;
        this.titleView = titleView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.picker = picker;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
