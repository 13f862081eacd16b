package sg.cymeza.voicechat;

/**
 * Carries out the user card's mic and manager settings for a MicSettingDialogController; results
 * come back through its ControlChannel.
 */
public abstract class MicSettingPresenter {
    public MicSettingDialogController controller;
    public final ControlChannel channel;

    public MicSettingPresenter(MicSettingDialogController controller) {
        this.controller = controller;
        this.channel = new ControlChannel(controller);
    }

    /** The channel the setting results are delivered on. */
    public CallbackMarker getView() {
        return channel;
    }
}
