/*
 * Groups a ConstraintLayout root with an input field, an avatar image and four text views as final
 * fields, and returns that root through the ViewBinding3 contract.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ChatInputBinding2 implements ViewBinding3 {
    public final ConstraintLayout root;
    public final EditText inputField;
    public final ImageView avatarView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView countView;
    public final TextView footerView;

    /**
     * Stores each view exactly as passed, in parameter order, with no null checks, so a null
     * argument stays null in its field.
     */
    public ChatInputBinding2(ConstraintLayout root,
                             EditText inputField,
                             ImageView avatarView,
                             TextView titleView,
                             TextView subtitleView,
                             TextView countView,
                             TextView footerView) {
        this.root = root;
        this.inputField = inputField;
        this.avatarView = avatarView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.footerView = footerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
