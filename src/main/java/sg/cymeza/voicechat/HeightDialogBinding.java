package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.widget.picker.PickerView;
import sg.dalvadex.live.widget.picker.WheelPicker;

/** View binding for layout dn, the height picker dialog: a cm wheel and a feet/inch picker with a switch between them. */
public final class HeightDialogBinding implements ViewBinding3 {
    public final View rootView;
    public final ConstraintLayout clHeight;
    public final View pickerSwitch;
    public final TextView switchTv0;
    public final TextView switchTv1;
    public final WheelPicker picker;
    public final PickerView picker1;
    public final View cancel;
    public final View confirm;

    public HeightDialogBinding(View rootView, ConstraintLayout clHeight, View pickerSwitch, TextView switchTv0, TextView switchTv1, WheelPicker picker, PickerView picker1, View cancel, View confirm) {
        this.rootView = rootView;
        this.clHeight = clHeight;
        this.pickerSwitch = pickerSwitch;
        this.switchTv0 = switchTv0;
        this.switchTv1 = switchTv1;
        this.picker = picker;
        this.picker1 = picker1;
        this.cancel = cancel;
        this.confirm = confirm;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HeightDialogBinding bind(View root) {
        ConstraintLayout clHeight = BindingViews.require(R.id.cl_height, root);
        View pickerSwitch = BindingViews.require(R.id.picker_switch, root);
        TextView switchTv0 = BindingViews.require(R.id.switch_tv0, root);
        TextView switchTv1 = BindingViews.require(R.id.switch_tv1, root);
        WheelPicker picker = BindingViews.require(R.id.picker, root);
        PickerView picker1 = BindingViews.require(R.id.picker1, root);
        View cancel = BindingViews.require(R.id.cancel, root);
        View confirm = BindingViews.require(R.id.confirm, root);
        return new HeightDialogBinding(root, clHeight, pickerSwitch, switchTv0, switchTv1, picker, picker1, cancel, confirm);
    }
}
