package sg.cymeza.voicechat;

/** Logs on the Titan SDK executor that the linkd DNS resolver was created. */
public final class DnsCreatedTask implements Runnable {
    public final ServiceContext host;

    public DnsCreatedTask(ServiceContext host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.log("onDnsCreated");
    }
}
