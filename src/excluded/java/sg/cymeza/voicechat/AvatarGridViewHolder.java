package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYNormalImageView;

/**
 * Binding that holds the views of one grid item. getRootView returns btnMulti, so btnMulti must be
 * the container of all the others.
 */
public final class AvatarGridViewHolder implements ViewBinding3 {
    public final ConstraintLayout btnMulti;
    public final ImageView ivMedal;

    public final YYNormalImageView ivRect;

    public final ProfileItemBinding2 ivRetryIcon;
    public final ProfileItemBinding2 ivLvItem;
    public final ProfileItemBinding2 ivStateIcon;

    public final YYAvatar ivQueueItem1;
    public final YYAvatar ivQueueItem2;
    public final YYAvatar ivQueueItem3;
    public final YYAvatar ivQueueItem4;
    public final YYAvatar ivQueueItem5;
    public final YYAvatar ivQueueItem6;
    public final ProfileItemBinding2 queueMuteItem1;
    public final ProfileItemBinding2 queueMuteItem2;
    public final ProfileItemBinding2 queueMuteItem3;
    public final YYAvatar recRetryItem1;
    public final YYAvatar recRetryItem2;
    public final YYAvatar recRetryItem3;
    public final YYAvatar recRetryItem4;
    public final YYAvatar recRetryItem5;
    public final YYAvatar recRetryItem6;

    /**
     * Stores every reference exactly as passed, with no null checks. Many arguments share a type,
     * so a swapped pair still compiles. Argument order must match the field order.
     */
    public AvatarGridViewHolder(
            ConstraintLayout btnMulti,
            ImageView ivMedal,
            YYNormalImageView ivRect,
            ProfileItemBinding2 ivRetryIcon,
            ProfileItemBinding2 ivLvItem,
            ProfileItemBinding2 ivStateIcon,
            YYAvatar ivQueueItem1,
            YYAvatar ivQueueItem2,
            YYAvatar ivQueueItem3,
            YYAvatar ivQueueItem4,
            YYAvatar ivQueueItem5,
            YYAvatar ivQueueItem6,
            ProfileItemBinding2 queueMuteItem1,
            ProfileItemBinding2 queueMuteItem2,
            ProfileItemBinding2 queueMuteItem3,
            YYAvatar recRetryItem1,
            YYAvatar recRetryItem2,
            YYAvatar recRetryItem3,
            YYAvatar recRetryItem4,
            YYAvatar recRetryItem5,
            YYAvatar recRetryItem6
    ) {
        this.btnMulti = btnMulti;
        this.ivMedal = ivMedal;
        this.ivRect = ivRect;
        this.ivRetryIcon = ivRetryIcon;
        this.ivLvItem = ivLvItem;
        this.ivStateIcon = ivStateIcon;
        this.ivQueueItem1 = ivQueueItem1;
        this.ivQueueItem2 = ivQueueItem2;
        this.ivQueueItem3 = ivQueueItem3;
        this.ivQueueItem4 = ivQueueItem4;
        this.ivQueueItem5 = ivQueueItem5;
        this.ivQueueItem6 = ivQueueItem6;
        this.queueMuteItem1 = queueMuteItem1;
        this.queueMuteItem2 = queueMuteItem2;
        this.queueMuteItem3 = queueMuteItem3;
        this.recRetryItem1 = recRetryItem1;
        this.recRetryItem2 = recRetryItem2;
        this.recRetryItem3 = recRetryItem3;
        this.recRetryItem4 = recRetryItem4;
        this.recRetryItem5 = recRetryItem5;
        this.recRetryItem6 = recRetryItem6;
    }

    /**
     * Returns the ConstraintLayout passed as btnMulti. Code that attaches or measures this binding
     * works on that view.
     */
    @Override
    public View getRootView() {
        return btnMulti;
    }
}
