package sg.cymeza.voicechat;

import sg.dalvadex.base.ext.DebounceType;
import sg.dalvadex.live.pk.guest.GuestPkComponent;
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.controllers.SessionModelManager;

public final class GuestPkServiceRefresher implements Runnable {
    @Override
    public final void run() {
        int defaultValue = GuestPkComponent.DEFAULT_VALUE;

        RoomHelper.getMainController();

        // Does nothing when there is no guest PK model or no play service is registered.
        SessionModel pkModel = (GuestPkSessionModel) SessionModelManager.findModel(GuestPkSessionModel.class);

        if (pkModel != null) {
            GuestPkPlayService playService = (GuestPkPlayService) pkModel.services.get(GuestPkPlayService.class);

            if (playService != null) {
                DebounceType debounceType = DebounceType.DROP_OLDEST;
                // The resume job is launched debounced with DROP_OLDEST on the background
                // dispatcher.
                playService.launchDebounced(debounceType, DispatcherHolder.getBackgroundDispatcher(), new PkPlayResumeJob(null, playService));
            }
        }
    }
}
