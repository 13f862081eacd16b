package sg.cymeza.voicechat;

/** What the Titan SDK host needs to build the lbs/linkd link later: itself, its executor and the process type. */
public final class LbsLinkdCreator {
    public final ServiceContext host;
    public final HandlerExecutor4 executor;
    public final int processType;

    public LbsLinkdCreator(ServiceContext host, HandlerExecutor4 executor, int processType) {
        this.host = host;
        this.executor = executor;
        this.processType = processType;
    }
}
