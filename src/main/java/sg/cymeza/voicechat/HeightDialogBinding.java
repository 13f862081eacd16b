package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.widget.picker.WheelPicker;

/** View binding. */
public final class HeightDialogBinding implements ViewBinding3 {
    public final View rootView;
    public final ConstraintLayout clHeight;
    public final View pickerSwitch;
    public final TextView switchTv1;
    public final View cancel;
    public final TextView switchTv0;
    public final WheelPicker picker;
    public final WheelPicker picker1;
    public final View confirm;

    public HeightDialogBinding(View rootView, ConstraintLayout clHeight, View pickerSwitch, TextView switchTv1, View cancel, TextView switchTv0, WheelPicker picker, WheelPicker picker1, View confirm) {
        this.rootView = rootView;
        this.clHeight = clHeight;
        this.pickerSwitch = pickerSwitch;
        this.switchTv1 = switchTv1;
        this.cancel = cancel;
        this.switchTv0 = switchTv0;
        this.picker = picker;
        this.picker1 = picker1;
        this.confirm = confirm;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HeightDialogBinding bind(View root) {
        ConstraintLayout clHeight = BindingViews.require(R.id.cl_height, root);
        View pickerSwitch = BindingViews.require(R.id.picker_switch, root);
        TextView switchTv1 = BindingViews.require(R.id.switch_tv1, root);
        View cancel = BindingViews.require(R.id.cancel, root);
        TextView switchTv0 = BindingViews.require(R.id.switch_tv0, root);
        WheelPicker picker = BindingViews.require(R.id.picker, root);
        WheelPicker picker1 = BindingViews.require(R.id.picker1, root);
        View confirm = BindingViews.require(R.id.confirm, root);
        return new HeightDialogBinding(root, clHeight, pickerSwitch, switchTv1, cancel, switchTv0, picker, picker1, confirm);
    }
}
