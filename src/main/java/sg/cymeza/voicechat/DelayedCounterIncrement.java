/*
 * When run, drops one request from the collector's no-callback tracking and, if the request still
 * has a positive start time and the collector is started, adds one to that day's no-callback
 * count.
 */
package sg.cymeza.voicechat;

public final class DelayedCounterIncrement implements Runnable {
    public final int requestId;
    public final int statKey;

    public final int day;
    public final RequestStatsCollector owner;

    public DelayedCounterIncrement(RequestStatsCollector collector, int requestId, int unusedValue, int statKey, int day) {
        super();
        this.owner = collector;
        this.requestId = requestId;
        this.statKey = statKey;
        this.day = day;
    }

    @Override
    public final void run() {
        // The request leaves noCallbackTasks whether or not anything is counted below.
        owner.noCallbackTasks.remove(this.requestId);
        // Combined key: day in the upper bits, request id in the lower bits.
        long key = (((long)this.day)) << 31 | (((long)this.requestId));
        // Example key: day 3 with requestId 5 gives 3 << 31 | 5 = 6442450949.
        if(owner.startTimes.containsKey(key) && (Long) owner.startTimes.get(key) > 0L && owner.started) {
            owner.statsLock.writeLock().lock();
            // The first count for a day creates its StatCounter with this statKey; later runs for
            // that day reuse it and ignore their own statKey.
            if(!owner.pendingStats.containsKey(this.day)) {
                owner.pendingStats.put(this.day, new RequestStatsCollector.StatCounter(this.statKey));
            }

            RequestStatsCollector.StatCounter counter = (RequestStatsCollector.StatCounter) owner.pendingStats.get(this.day);
            counter.noCallbackCnt++;
            owner.statsLock.writeLock().unlock();
        }
    }
}
