/*
 * Kotlin one-argument callback that receives an edited title. It forwards the title, with the
 * stored dialog and fragment manager, to RoomDetailDialog.invokeEditTitleResult and returns
 * whatever that returns.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.room.detail.RoomDetailDialog;

public final class RoomDetailCallback implements Function1 {
    public final FragmentManager fragmentManager;
    public final RoomDetailDialog dialog;


    public RoomDetailCallback(RoomDetailDialog dialog, FragmentManager fragmentManager) {
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final Object invoke(Object value) {
        FragmentManager fragmentManager = this.fragmentManager;
        // The argument is cast to String, so any other type throws ClassCastException.
        String title = (String) value;
        return RoomDetailDialog.invokeEditTitleResult(this.dialog, fragmentManager, title);
    }
}
