/*
 * Runnable that reports a failed request through StatisticReporter, using the integer given at
 * construction.
 */
package sg.cymeza.voicechat;

public final class IntRunnable implements Runnable {
    public final int value;

    public IntRunnable(int value) {
        this.value = value;
    }

    @Override
    public final void run() {
        StatisticReporter.reportReqFailed(this.value);
    }
}
