/*
 * View binding for the wheel-picker dialog layout. The constructor receives views that are already
 * found and keeps them in final fields, and getRootView exposes the ConstraintLayout root for the
 * ViewBinding3 contract.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.widget.picker.WheelPicker;

/**
 * 滚轮选择对话框的绑定类
 */
public final class PickerDialogBinding implements ViewBinding3 {

    public final ConstraintLayout rootView;

    public final TextView cancelButton;

    public final TextView confirmButton;

    /**
     * 滚动选择器
     */
    public final WheelPicker wheelPicker;

    public final TextView titleView;

    /**
     * 构造器
     */
    public PickerDialogBinding(ConstraintLayout rootView, TextView cancelButton, TextView confirmButton, WheelPicker wheelPicker, TextView titleView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.wheelPicker = wheelPicker;
        this.titleView = titleView;
    }

    /**
     * Returns the same root instance on each call; no views are created or looked up here.
     */
    @Override
    public final View getRootView() {
        return rootView;
    }
}
