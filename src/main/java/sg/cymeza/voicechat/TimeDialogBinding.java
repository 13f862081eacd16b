package sg.cymeza.voicechat;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.widget.picker.PickerView;

/** Binds the time picker dialog: cancel and confirm buttons, the picker and the title. */
public final class TimeDialogBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView cancelButton;
    public final TextView confirmButton;
    public final PickerView pickerView;
    public final TextView titleView;

    public TimeDialogBinding(ConstraintLayout rootView, TextView cancelButton, TextView confirmButton, PickerView pickerView,
                             TextView titleView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.pickerView = pickerView;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
