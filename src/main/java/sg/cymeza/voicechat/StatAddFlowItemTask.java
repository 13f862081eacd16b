/*
 * Registers a funnel stat in the tracer's sessionStats, keyed by its sender and fromSeqId.
 */
package sg.cymeza.voicechat;

public final class StatAddFlowItemTask implements Runnable {
    public final FunnelStat2 flowItem;
    public final Tracer statStore;

    public StatAddFlowItemTask(Tracer imp, FunnelStat2 stat) {
        this.statStore = imp;
        this.flowItem = stat;
    }

    @Override
    public final void run() {
        FunnelStat2 stat = this.flowItem;
        Pair2<Integer, Long> key = new Pair2<>(stat.sender, stat.fromSeqId);
        // A duplicate key is logged as an error, and the stat already stored is kept rather than
        // replaced.
        if (this.statStore.sessionStats.containsKey(key)) {
            LogFacade.error("StatHelper", "addFlowItem error, stat is exist, key=" + key);
            return;
        }
        this.statStore.sessionStats.put(key, stat);
    }
}
