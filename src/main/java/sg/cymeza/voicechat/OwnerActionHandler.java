package sg.cymeza.voicechat;

/** The user card's setting presenter in the owner's own room. */
public final class OwnerActionHandler extends MicSettingPresenter {
    public OwnerActionHandler(MicSettingDialogController controller) {
        super(controller);
    }
}
