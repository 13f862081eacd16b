package sg.cymeza.voicechat;

/** The stat cache's send state machine: busy while the HTTP sender holds its send lock. */
public final class StatisCache {
    public static final StatisCacheFsm fsm = new StatisCacheFsm();

    private StatisCache() {
    }

    public static final class StatisCacheFsm {
        public final State state = new State();
    }

    public static final class State {
        public boolean isBusy() {
            StatHttpSender sender = StatHttpSender.instance;
            return sender != null && sender.sendLock.availablePermits() == 0;
        }
    }
}
