package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYNormalImageView;

/** Binding for a room card: cover, title, online count, tag row and mic avatar row. */
public final class RoomItemBinding2 implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView cover;
    public final TextView title;
    public final TextView userCount;
    public final LinearLayout tagsContainer;
    public final LinearLayout micContainer;

    public RoomItemBinding2(ConstraintLayout root, YYNormalImageView cover, TextView title, TextView userCount,
                            LinearLayout tagsContainer, LinearLayout micContainer) {
        this.rootView = root;
        this.cover = cover;
        this.title = title;
        this.userCount = userCount;
        this.tagsContainer = tagsContainer;
        this.micContainer = micContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RoomItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.item_room_card, parent, false));
    }

    public static RoomItemBinding2 bind(View view) {
        return new RoomItemBinding2((ConstraintLayout) view,
                view.findViewById(R.id.room_card_cover),
                view.findViewById(R.id.room_card_title),
                view.findViewById(R.id.room_card_user_count),
                view.findViewById(R.id.room_card_tags),
                view.findViewById(R.id.room_card_mics));
    }
}
