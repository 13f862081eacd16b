package sg.cymeza.voicechat;

/** Tells the Titan SDK host on its executor that the nerv link (type 3) was created. */
public final class NervCreatedTask implements Runnable {
    public final ServiceContext host;

    public NervCreatedTask(ServiceContext host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.onLinkdCreated(3);
    }
}
