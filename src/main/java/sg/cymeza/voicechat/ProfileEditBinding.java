/*
 * View binding holding a root ConstraintLayout, a UIDesignCommonButton, an EditText, two text
 * views and a nested TitleBarBinding, with getRoot returning the root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.text.DrawableSizeTextView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/**
 * Holds the views of the phone-entry login page; avatarView is its title bar.
 */
public final class ProfileEditBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;

    public final UIDesignCommonButton actionButton;

    public final EditText inputField;

    /**
     * A binding rather than a view, so its own views are reached through it.
     */
    public final TitleBarBinding avatarView;

    public final TextView countView;

    public final DrawableSizeTextView priceView;

    /**
     * Stores each argument unchanged; nothing is checked for null.
     */
    public ProfileEditBinding(ConstraintLayout rootView, UIDesignCommonButton actionButton, 
            EditText inputField, TitleBarBinding avatarView, TextView countView, 
            DrawableSizeTextView priceView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.avatarView = avatarView;
        this.countView = countView;
        this.priceView = priceView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
