package sg.dalvadex.live.room.controllers.micconnect.waitspeaklist;

/** The wait-speak list under its component name. */
public class WaitSpeakListComponent extends WaitSpeakListManager {
    public WaitSpeakListComponent(ControllerDeps deps) {
        super(deps);
    }
}
