package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.component.usercard.UserCardDialog;

/** Runs after a user-card skin animation ends: a finished image animation hands over to the looping background mp4. */
public final class UserCardAnimTask implements Runnable {
    public final UserCardDialog dialog;
    public final boolean isImage;
    public final View view;

    public UserCardAnimTask(UserCardDialog dialog, boolean isImage, View view) {
        this.dialog = dialog;
        this.isImage = isImage;
        this.view = view;
    }

    @Override
    public void run() {
        if (!isImage) {
            return;
        }
        view.setVisibility(View.GONE);
        dialog.playSkinMp4ByVap(dialog.getSkinMp4File(), dialog.getBgMp4View(), false);
    }
}
