package sg.cymeza.voicechat;

import sg.dalvadex.live.pk.guest.GuestPkComponent;

/** Posted when the guest PK screen comes back: resumes the PK play service. */
public final class GuestPkServiceRefresher implements Runnable {
    @Override
    public final void run() {
        // Does nothing when there is no guest PK model or no play service is registered.
        GuestPkComponent.resumePlayService();
    }
}
