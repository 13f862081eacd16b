package sg.cymeza.voicechat;

/** The task a ControlChannel schedules; its work was not kept in the first commit. */
public final class ChannelTask implements Runnable {
    public final BaseChannel channel;

    public ChannelTask(BaseChannel channel) {
        this.channel = channel;
    }

    @Override
    public final void run() {
    }
}
