/*
 * Handles a click on the live video prepare screen by launching a ban check for the fragment's
 * room view model through CoroutineBuilders, unless the view model is already marked initialized.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment;

public final class PrepareClickListener implements View.OnClickListener {
    public final LiveVideoPrepareFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RoomDetailViewModel roomDetailViewModel = this.fragment.getViewModel();
        // Nothing here sets initialized, so each click before it becomes true launches another
        // ban check.
        if (!roomDetailViewModel.initialized) {
            // The lambda ignores its scope argument and passes the same view model and the
            // continuation to banCheck.
            CoroutineBuilders.launchWithDefaults(roomDetailViewModel.getScope(), null, null, (scope, continuation) -> BanCheckCoroutineKt.banCheck(roomDetailViewModel, continuation), 3);
        }
    }

    public PrepareClickListener(LiveVideoPrepareFragment liveVideoPrepareFragment) {
        this.fragment = liveVideoPrepareFragment;
    }
}
