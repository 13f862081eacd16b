package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import com.yy.iheima.image.avatar.YYAvatar;
import sg.ixvalin.live.image.YYNormalImageView;

/** Binding of one player slot of the guest PK result dialog (layout guest_pk_result_player_item). */
public final class GuestPkResultPlayerBinding implements ViewBinding3 {
    public final View rootView;
    public final YYAvatar avatarView;
    public final YYNormalImageView avatarFrame;
    public final TextView charmText;

    public GuestPkResultPlayerBinding(View rootView, YYAvatar avatarView, YYNormalImageView avatarFrame, TextView charmText) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.avatarFrame = avatarFrame;
        this.charmText = charmText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GuestPkResultPlayerBinding bind(View root) {
        YYAvatar avatarView = BindingViews.require(R.id.avatar_view, root);
        YYNormalImageView avatarFrame = BindingViews.require(R.id.avatar_frame, root);
        TextView charmText = BindingViews.require(R.id.charm_text, root);
        return new GuestPkResultPlayerBinding(root, avatarView, avatarFrame, charmText);
    }
}
