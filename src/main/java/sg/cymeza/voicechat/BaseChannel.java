package sg.cymeza.voicechat;

/** A result channel bound to the user card's mic settings controller. */
public abstract class BaseChannel {
    public MicSettingDialogController controller;

    public BaseChannel(MicSettingDialogController controller) {
        this.controller = controller;
    }

    /** The marker the channel's results are delivered under. */
    public abstract CallbackMarker asMarker();

    /** Schedules this channel's task of the given type after delay ms. */
    public abstract void schedule(int type, long delay);
}
