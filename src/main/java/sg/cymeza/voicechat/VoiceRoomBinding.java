package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding for layout voice_room. */
public final class VoiceRoomBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final UIDesignCommonButton secondaryButton;
    public final TextView titleView;
    public final View recordView;
    public final UIDesignCommonButton primaryButton;
    public final RecyclerView avatarView;

    public VoiceRoomBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, UIDesignCommonButton secondaryButton, TextView titleView, View recordView, UIDesignCommonButton primaryButton, RecyclerView avatarView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.secondaryButton = secondaryButton;
        this.titleView = titleView;
        this.recordView = recordView;
        this.primaryButton = primaryButton;
        this.avatarView = avatarView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VoiceRoomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.voice_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VoiceRoomBinding bind(View root) {
        ConstraintLayout contentLayout = BindingViews.require(R.id.content_layout, root);
        UIDesignCommonButton secondaryButton = BindingViews.require(R.id.secondary_button, root);
        TextView titleView = BindingViews.require(R.id.title_view, root);
        View recordView = BindingViews.require(R.id.record_view, root);
        UIDesignCommonButton primaryButton = BindingViews.require(R.id.primary_button, root);
        RecyclerView avatarView = BindingViews.require(R.id.avatar_view, root);
        return new VoiceRoomBinding((ConstraintLayout) root, contentLayout, secondaryButton, titleView, recordView, primaryButton, avatarView);
    }
}
