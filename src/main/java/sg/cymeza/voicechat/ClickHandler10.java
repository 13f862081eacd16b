/*
 * Click listener with two behaviours chosen by kind. Kind 0 treats the target as a
 * LiveRoomItemView: it sends two reports, opens a LiveAdminDialog on the activity's fragment
 * manager, and refreshes. Any other kind finishes the target as a PictureClipActivity.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.component.liveassist.LiveAdminDialog;
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter;
import sg.dalvadex.live.widget.clip.PictureClipActivity;

public final class ClickHandler10 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler10(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                LiveRoomItemView itemView = (LiveRoomItemView) this.target;
                RoomDetailReporter roomDetailReporter = RoomDetailReporter.INSTANCE;
                // Both reports are sent before the dialog is shown, in this order.
                roomDetailReporter.reportMoreFuncIcon("2", "4");
                roomDetailReporter.report("2", "0", "7", "742", "", "");
                new LiveAdminDialog().show(itemView.getActivity().getSupportFragmentManager());
                LiveRoomItemView.Companion.refresh();
                return;
            default:
                ((PictureClipActivity) this.target).finish();
                return;
        }
    }
}
