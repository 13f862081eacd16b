/*
 * A channel that acts as its own callback marker and schedules work by posting a ChannelTask
 * wrapping itself through ChannelScheduler.
 */
package sg.cymeza.voicechat;

public final class ControlChannel extends BaseChannel implements CallbackMarker {

    public ControlChannel(MicSettingDialogController adapter) {
        super(adapter);
    }

    /**
     * The channel itself is the marker, so no separate object is created.
     */
    @Override
    public final CallbackMarker asMarker() {
        return this;
    }

    /**
     * The requested delay and type go straight to ChannelScheduler.post, with the remaining
     * arguments fixed for every call.
     */
    @Override
    public final void schedule(int type, long delay) {
        ChannelScheduler.post(delay, type, 0, false, true, new ChannelTask(this));
    }

}
