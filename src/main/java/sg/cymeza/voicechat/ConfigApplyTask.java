package sg.cymeza.voicechat;

/** Once the stat SDK's sender is configured, schedules the events buffered so far (both event types). */
public final class ConfigApplyTask implements Runnable {
    public final StatsManager sender;

    public ConfigApplyTask(StatsManager sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        sender.scheduleSend(1);
        sender.scheduleSend(2);
    }
}
