package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.widget.picker.PickerView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class BirthdayInfoBinding implements ViewBinding3 {
    public final View rootView;
    public final UIDesignCommonButton btnConfirm;
    public final ConstraintLayout clRoot;
    public final PickerView picker;
    public final TextView tvCancel;

    public BirthdayInfoBinding(View rootView, UIDesignCommonButton btnConfirm, ConstraintLayout clRoot, PickerView picker, TextView tvCancel) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.clRoot = clRoot;
        this.picker = picker;
        this.tvCancel = tvCancel;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static BirthdayInfoBinding bind(View root) {
        UIDesignCommonButton btnConfirm = BindingViews.require(R.id.btn_confirm, root);
        ConstraintLayout clRoot = BindingViews.require(R.id.cl_root, root);
        PickerView picker = BindingViews.require(R.id.picker, root);
        TextView tvCancel = BindingViews.require(R.id.tv_cancel, root);
        return new BirthdayInfoBinding(root, btnConfirm, clRoot, picker, tvCancel);
    }
}
