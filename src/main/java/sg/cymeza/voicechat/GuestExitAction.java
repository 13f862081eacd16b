package sg.cymeza.voicechat;

import sg.dalvadex.live.livefloatwindow.LiveFloatWindowService;

/** The guest's "leave" button on the float window's exit prompt: leaves the room. */
public final class GuestExitAction implements Action3 {
    public final LiveFloatWindowService service;

    public GuestExitAction(LiveFloatWindowService service) {
        this.service = service;
    }

    @Override
    public void execute() {
        service.confirmClose("2");
    }
}
