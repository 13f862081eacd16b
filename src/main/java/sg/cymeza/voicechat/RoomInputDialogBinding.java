package sg.cymeza.voicechat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class RoomInputDialogBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final UIDesignCommonButton confirmButton;
    public final EditText editText;
    public final ImageView cancelIcon;
    public final TextView inputNumView;
    public final TextView titleView;

    public RoomInputDialogBinding(ConstraintLayout rootView, UIDesignCommonButton confirmButton, EditText editText, ImageView cancelIcon, TextView inputNumView, TextView titleView) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.editText = editText;
        this.cancelIcon = cancelIcon;
        this.inputNumView = inputNumView;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RoomInputDialogBinding bind(View root) {
        UIDesignCommonButton confirmButton = BindingViews.require(R.id.btn_confirm, root);
        EditText editText = BindingViews.require(R.id.edit_input_content, root);
        ImageView cancelIcon = BindingViews.require(R.id.iv_cancel, root);
        TextView inputNumView = BindingViews.require(R.id.tv_input_num, root);
        TextView titleView = BindingViews.require(R.id.tv_input_title, root);
        return new RoomInputDialogBinding((ConstraintLayout) root, confirmButton, editText, cancelIcon, inputNumView, titleView);
    }
}
