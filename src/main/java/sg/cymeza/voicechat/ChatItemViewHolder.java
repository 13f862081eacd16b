/*
 * Holds a root view and six child views, an avatar, a constraint layout and four text views, all
 * set once in the constructor and never reassigned; getRoot returns the root view to meet
 * ViewBinding3.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

public final class ChatItemViewHolder implements ViewBinding3 {
    public final View rootView;

    public final YYAvatar avatarView;

    public final TextView nameView;

    public final ConstraintLayout layout;

    public final TextView timeView;

    public final TextView statusView;

    public final TextView previewView;

    /**
     * The arguments are stored as given, with no null checks and no check that they are children
     * of rootView.
     */
    public ChatItemViewHolder(View rootView, YYAvatar avatar, TextView name, ConstraintLayout layout, TextView time, TextView status, TextView preview) {
        this.rootView = rootView;
        this.avatarView = avatar;
        this.nameView = name;
        this.layout = layout;
        this.timeView = time;
        this.statusView = status;
        this.previewView = preview;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
