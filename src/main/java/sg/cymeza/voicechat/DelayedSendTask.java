/*
 * Runnable that reports location with code 10 for a channel and timestamp, then sends a request
 * whose reply goes to a LocationUpdateListener. Both steps run only if the provider is not already
 * locating.
 */
package sg.cymeza.voicechat;

public final class DelayedSendTask implements Runnable {
    public final LocationProvider state;
    public final long channelId;
    public final long timestamp;

    public DelayedSendTask(long channelId, long timestamp, LocationProvider provider) {
        this.state = provider;
        this.channelId = channelId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        LocationProvider provider = this.state;
        // The flag is read when the task runs, not when it is built, so a locate started in
        // between skips both steps.
        if (!provider.getLocating().get()) {
            long channelId = this.channelId;
            long timestamp = this.timestamp;
            LocationReportUtil.INSTANCE.reportLocation(10, channelId, timestamp);
            new RequestSender(channelId, true, timestamp).send(new LocationUpdateListener(channelId, timestamp, provider));
        }
    }
}
