package sg.cymeza.voicechat;

/** Tells the Titan SDK host on its executor that the overwall link (type 4) was created. */
public final class OverwallCreatedTask implements Runnable {
    public final ServiceContext host;

    public OverwallCreatedTask(ServiceContext host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.onLinkdCreated(4);
    }
}
