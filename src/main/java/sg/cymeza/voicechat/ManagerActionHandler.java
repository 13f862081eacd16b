package sg.cymeza.voicechat;

/** The user card's setting presenter for a room manager. */
public final class ManagerActionHandler extends MicSettingPresenter {
    public ManagerActionHandler(MicSettingDialogController controller) {
        super(controller);
    }
}
