package sg.cymeza.voicechat;

public final class DelayedPairTask implements Runnable {
    public final int first;
    public final int second;

    @Override
    public final void run() {
        // Reports the request as succeeded with both stored ints.
        StatisticReporter.reportReqSucceed(this.first, this.second);
    }

    public DelayedPairTask(int arg1, int arg2) {
        this.first = arg1;
        this.second = arg2;
    }
}
