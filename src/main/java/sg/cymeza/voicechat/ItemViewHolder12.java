/*
 * Holds the views of one row: a ConstraintLayout root, an avatar and three text views. getView
 * exposes the root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

public final class ItemViewHolder12 {
    public final ConstraintLayout root;
    public final YYAvatar avatar;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;

    public ItemViewHolder12(ConstraintLayout root, YYAvatar avatar, TextView primaryText, TextView secondaryText, TextView tertiaryText) {
        this.root = root;
        this.avatar = avatar;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    /**
     * Returns the root typed as a plain View, so callers need not depend on ConstraintLayout.
     */
    public final View getView() {
        return this.root;
    }
}
