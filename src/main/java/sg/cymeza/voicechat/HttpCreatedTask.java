package sg.cymeza.voicechat;

/** Tells the Titan SDK host on its executor that the http link (type 1) was created. */
public final class HttpCreatedTask implements Runnable {
    public final ServiceContext host;

    public HttpCreatedTask(ServiceContext host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.onLinkdCreated(1);
    }
}
