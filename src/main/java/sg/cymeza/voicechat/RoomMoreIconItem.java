/*
 * Room detail list entry for the more-functions icon. It is shown only when the current room is
 * not the user's own.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import sg.ixvalin.live.image.YYImageView;
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter;
import sg.dalvadex.live.room.RoomHelper;

public final class RoomMoreIconItem extends LiveRoomItemView {

    @Override
    public final void bindIconAndText(View view, YYImageView iv, TextView tv) {

        if (iv != null) {
            iv.setImageResource(R.drawable.xo);
        }

        if (tv != null) {
            tv.setText(R.string.a4k);
        }
        // The click handler is an ActionClickListener bound to this item with action 0.
        view.setOnClickListener(new ActionClickListener(this, 0));
        RoomDetailReporter.INSTANCE.reportMoreFuncIcon("3", "2");
    }

    @Override
    public final boolean isVisible() {
        return !RoomHelper.getSessionState().isMyRoom();
    }

    public RoomMoreIconItem(RelationListHolder dialog) {
        super(dialog);
    }
}
