package sg.cymeza.voicechat;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class CalenderWithoutPermissionDialogBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final UIDesignCommonButton btnAllow;
    public final UIDesignCommonButton btnCancel;

    public CalenderWithoutPermissionDialogBinding(ConstraintLayout rootView, UIDesignCommonButton btnAllow, UIDesignCommonButton btnCancel) {
        this.rootView = rootView;
        this.btnAllow = btnAllow;
        this.btnCancel = btnCancel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CalenderWithoutPermissionDialogBinding bind(View root) {
        UIDesignCommonButton btnAllow = BindingViews.require(R.id.btn_allow, root);
        UIDesignCommonButton btnCancel = BindingViews.require(R.id.btn_cancel, root);
        return new CalenderWithoutPermissionDialogBinding((ConstraintLayout) root, btnAllow, btnCancel);
    }
}
