package sg.dalvadex.live.room.controllers.micconnect.waitspeaklist;

/** The wait-speak list under its controller name. */
public class WaitSpeakListController extends WaitSpeakListManager {
    public WaitSpeakListController(ControllerDeps deps) {
        super(deps);
    }
}
