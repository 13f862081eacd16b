package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment;

public final class PrepareClickListener implements View.OnClickListener {
    public final LiveVideoPrepareFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RoomDetailViewModel roomDetailViewModel = this.fragment.getViewModel();
        // Nothing here sets initialized, so each click before it becomes true launches another
        // BanCheckCoroutine.
        if (!roomDetailViewModel.initialized) {
            CoroutineBuilders.launchWithDefaults(roomDetailViewModel.getScope(), null, null, new BanCheckCoroutine(roomDetailViewModel, null), 3);
        }
    }

    public PrepareClickListener(LiveVideoPrepareFragment liveVideoPrepareFragment) {
        this.fragment = liveVideoPrepareFragment;
    }
}
