/*
 * Runnable that reports a request success to StatisticReporter, passing its two ints in
 * constructor order.
 */
package sg.cymeza.voicechat;

public final class DelayedPairTask implements Runnable {
    public final int first;
    public final int second;

    @Override
    public final void run() {
        StatisticReporter.reportReqSucceed(this.first, this.second);
    }

    public DelayedPairTask(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
