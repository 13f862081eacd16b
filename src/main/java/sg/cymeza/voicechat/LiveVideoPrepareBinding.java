package sg.cymeza.voicechat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.room.prepare.tags.taglayout.TagFlowLayout;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding for the live room prepare page (layout eh). */
public final class LiveVideoPrepareBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final UIDesignCommonButton btnRoomCreate;
    public final ConstraintLayout clScrollableInfoContainer;
    public final EditText editRoomInfoTitle;
    public final View editTitleCoverView;
    public final ImageView ivBack;
    public final TextView ivCoverFailed;
    public final YYNormalImageView ivRoomCover;
    public final TagFlowLayout tlRoomTags;
    public final TextView tvRoomInfoTitleLimit;

    public LiveVideoPrepareBinding(ConstraintLayout rootView, UIDesignCommonButton btnRoomCreate,
                                   ConstraintLayout clScrollableInfoContainer, EditText editRoomInfoTitle,
                                   View editTitleCoverView, ImageView ivBack, TextView ivCoverFailed,
                                   YYNormalImageView ivRoomCover, TagFlowLayout tlRoomTags, TextView tvRoomInfoTitleLimit) {
        this.rootView = rootView;
        this.btnRoomCreate = btnRoomCreate;
        this.clScrollableInfoContainer = clScrollableInfoContainer;
        this.editRoomInfoTitle = editRoomInfoTitle;
        this.editTitleCoverView = editTitleCoverView;
        this.ivBack = ivBack;
        this.ivCoverFailed = ivCoverFailed;
        this.ivRoomCover = ivRoomCover;
        this.tlRoomTags = tlRoomTags;
        this.tvRoomInfoTitleLimit = tvRoomInfoTitleLimit;
    }

    /** The room title input. */
    public EditText getInputView() {
        return editRoomInfoTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
