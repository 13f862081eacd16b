package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sg.dalvadex.live.pkd.ShapeConstraintLayout;
import sg.dalvadex.live.widget.ListenerEditText;

/**
 * View binding for the custom punishment input dialog. getView returns the ShapeConstraintLayout
 * root, and every child view is held in a final field.
 */
public final class CustomPunishBinding implements ViewBinding3 {
    
    public final ShapeConstraintLayout root;
    public final ImageView avatarView;
    public final ListenerEditText inputView;
    public final TextView titleView;
    public final TextView subtitleView;
    
    public CustomPunishBinding(ShapeConstraintLayout root, ImageView avatarView, ListenerEditText inputView, TextView titleView, TextView subtitleView) {
        this.root = root;
        this.avatarView = avatarView;
        this.inputView = inputView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    
    @Override
    public final View getView() {
        return this.root;
    }
    
}
