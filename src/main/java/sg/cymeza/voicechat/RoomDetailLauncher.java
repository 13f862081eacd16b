/*
 * Zero-argument Kotlin lambda that captures a room detail dialog and a FragmentManager. When run,
 * it passes both to RoomDetailDialog.invokeEditNoticeDismiss and returns that result.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.room.detail.RoomDetailDialog;

public final class RoomDetailLauncher implements Function0 {
    public final RoomDetailDialog dialog;
    public final FragmentManager fragmentManager;

    public RoomDetailLauncher(RoomDetailDialog dialog, FragmentManager fragmentManager) {
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final Object invoke() {
        return RoomDetailDialog.invokeEditNoticeDismiss(this.dialog, this.fragmentManager);
    }

}
