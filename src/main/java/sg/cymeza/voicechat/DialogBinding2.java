package sg.cymeza.voicechat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/**
 * View binding for a layout with a button, an input field, an included view and three texts.
 */
public final class DialogBinding2 implements ViewBinding3 {
    public final ConstraintLayout root;

    public final UIDesignCommonButton submitButton;

    public final EditText input;

    public final TitleBarBinding statusView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView hintView;

    /**
     * Each field keeps the view passed in; statusView is the binding of the included title bar.
     */
    public DialogBinding2(ConstraintLayout root, UIDesignCommonButton submitButton, EditText input, TitleBarBinding statusView, TextView titleView, TextView subtitleView, TextView hintView) {
        this.root = root;
        this.submitButton = submitButton;
        this.input = input;
        this.statusView = statusView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
    }

    /**
     * Returns the outer ConstraintLayout passed as root, not any of the child views held in the
     * other fields.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
