package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

/** View binding for a row of the multi-mic waiting list (layout mj). */
public final class MjBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ConstraintLayout itemLayout;
    public final ImageView dialogMultiMicListAccept;
    public final ImageView dialogMultiMicListDelete;
    public final YYAvatar dialogMultiMicListIcon;
    public final TextView dialogMultiMicListIndex;
    public final TextView dialogMultiMicListName;
    public final TextView tvAgeAndGender;

    public MjBinding(ConstraintLayout rootView, ConstraintLayout itemLayout, ImageView dialogMultiMicListAccept,
                     ImageView dialogMultiMicListDelete, YYAvatar dialogMultiMicListIcon, TextView dialogMultiMicListIndex,
                     TextView dialogMultiMicListName, TextView tvAgeAndGender) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.dialogMultiMicListAccept = dialogMultiMicListAccept;
        this.dialogMultiMicListDelete = dialogMultiMicListDelete;
        this.dialogMultiMicListIcon = dialogMultiMicListIcon;
        this.dialogMultiMicListIndex = dialogMultiMicListIndex;
        this.dialogMultiMicListName = dialogMultiMicListName;
        this.tvAgeAndGender = tvAgeAndGender;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
