package sg.cymeza.voicechat;

/** Lets the HTTP client reach the Titan SDK host it was created by. */
public final class LinkdBridge {
    public final ServiceContext serviceContext;

    public LinkdBridge(ServiceContext serviceContext) {
        this.serviceContext = serviceContext;
    }
}
