/*
 * Captures a host, two records, a delay and a flag so that running it later calls the host's
 * dispatchRecords with them, passing null as the final argument.
 */
package sg.cymeza.voicechat;

public final class DeferredCallback implements Runnable {
    public final RecordHost host;
    public final KeyValueRecord first;
    public final KeyValueRecord second;
    public final long delay;
    public final boolean flag;

    public DeferredCallback(RecordHost host, KeyValueRecord first, KeyValueRecord second, long delay, boolean flag) {
        this.host = host;
        this.first = first;
        this.second = second;
        this.delay = delay;
        this.flag = flag;
    }

    @Override
    public final void run() {
        host.dispatchRecords(first, second, delay, flag, null);
    }
}
