package sg.cymeza.voicechat;

/**
 * The linkd stat listener of the voice connection. Its state (lastState; 1 once an auth starts)
 * goes to the state holder and to the connect and disconnect stats, and enable changes also go to
 * the stats session; all of it runs on executor.
 */
public final class VoiceConnectionManager implements LinkdConnection.StatListener {
    public final TaskExecutor2 executor;
    public final ReportListener statsSession;
    public int lastState;
    public final ConnectionStateHolder stateHolder = new ConnectionStateHolder();
    public final ConnectionStat connectStat = new ConnectionStat();
    public final ConnectionStat disconnectStat = new ConnectionStat();

    public VoiceConnectionManager(TaskExecutor2 executor, ReportListener statsSession) {
        this.executor = executor;
        this.statsSession = statsSession;
    }
}
