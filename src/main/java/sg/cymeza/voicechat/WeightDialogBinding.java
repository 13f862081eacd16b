package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.widget.picker.WheelPicker;

/** View binding. */
public final class WeightDialogBinding implements ViewBinding3 {
    public final View rootView;
    public final ConstraintLayout clWeight;
    public final View pickerSwitch;
    public final TextView switchTv1;
    public final View cancel;
    public final WheelPicker picker;
    public final TextView switchTv0;
    public final View confirm;

    public WeightDialogBinding(View rootView, ConstraintLayout clWeight, View pickerSwitch, TextView switchTv1, View cancel, WheelPicker picker, TextView switchTv0, View confirm) {
        this.rootView = rootView;
        this.clWeight = clWeight;
        this.pickerSwitch = pickerSwitch;
        this.switchTv1 = switchTv1;
        this.cancel = cancel;
        this.picker = picker;
        this.switchTv0 = switchTv0;
        this.confirm = confirm;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static WeightDialogBinding bind(View root) {
        ConstraintLayout clWeight = BindingViews.require(R.id.cl_weight, root);
        View pickerSwitch = BindingViews.require(R.id.picker_switch, root);
        TextView switchTv1 = BindingViews.require(R.id.switch_tv1, root);
        View cancel = BindingViews.require(R.id.cancel, root);
        WheelPicker picker = BindingViews.require(R.id.picker, root);
        TextView switchTv0 = BindingViews.require(R.id.switch_tv0, root);
        View confirm = BindingViews.require(R.id.confirm, root);
        return new WeightDialogBinding(root, clWeight, pickerSwitch, switchTv1, cancel, picker, switchTv0, confirm);
    }
}
