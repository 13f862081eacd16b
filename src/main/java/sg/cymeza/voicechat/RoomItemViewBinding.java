/*
 * View binding for a list item, holding a ConstraintLayout root plus its tag icon, tuhao icon,
 * avatar image and user name views.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYNormalImageView;

public final class RoomItemViewBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView tagView;
    public final ImageView tuhao;
    public final YYNormalImageView userAvatarImageView;
    public final TextView userName;

    /**
     * Only stores the references it is given, with no lookup or inflation; getRoot() returns the
     * ConstraintLayout, which is the view to attach.
     */
    public RoomItemViewBinding(ConstraintLayout rootView, ImageView tagView, ImageView tuhao, YYNormalImageView yYNormalImageView, TextView textView) {
        this.rootView = rootView;
        this.tagView = tagView;
        this.tuhao = tuhao;
        this.userAvatarImageView = yYNormalImageView;
        this.userName = textView;
    }

    @Override // sg.cymeza.voicechat.ViewBinding3
    public final View getRoot() {
        return this.rootView;
    }
}
