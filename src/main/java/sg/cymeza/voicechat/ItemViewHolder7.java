package sg.cymeza.voicechat;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.yy.iheima.image.avatar.YYAvatar;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.uicustom.widget.DotView;
import sg.ixvalin.live.widget.SpanCompatTextView;

/** View binding of a chat list row, as ChatListViewHolder looks its views up. */
public final class ItemViewHolder7 implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYAvatar chatAvatar;
    public final ImageView ivAuthType;
    public final YYNormalImageView ivCardBg;
    public final SpanCompatTextView tvContent;
    public final TextView tvName;
    public final DotView unreadNumDot;

    public ItemViewHolder7(ConstraintLayout rootView, YYAvatar chatAvatar, ImageView ivAuthType, YYNormalImageView ivCardBg, SpanCompatTextView tvContent, TextView tvName, DotView unreadNumDot) {
        this.rootView = rootView;
        this.chatAvatar = chatAvatar;
        this.ivAuthType = ivAuthType;
        this.ivCardBg = ivCardBg;
        this.tvContent = tvContent;
        this.tvName = tvName;
        this.unreadNumDot = unreadNumDot;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
