/*
 * Click listener that acts on one of two targets, chosen by the type given at construction.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog;

/**
 * 点击事件处理器类
 *
 * <p>用于处理 CommonAlertDialog 和 FunctionPanelControl 的按钮点击
 * <p>根据构造时传入的类型区分具体的目标
 */
public final class ClickHandler9 implements View.OnClickListener {

    public final int type;
    public final Object target;

    /**
     * @param type   目标的类型，0 代表 CommonAlertDialog，其他代表 FunctionPanelControl
     * @param target 点击目标
     */
    public ClickHandler9(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // The target's class must match type; a mismatch makes the cast throw on click.
        if (type == 0) CommonAlertDialog.onAdditionalSelectorClick((CommonAlertDialog) target, v);
        else {
            FunctionPanelControl control = (FunctionPanelControl) target;
            DialogHolder2 holder = control.getDialogHolder();
            // With no dialog holder the click does nothing.
            if (holder != null) holder.dismiss();
        }
    }
}
