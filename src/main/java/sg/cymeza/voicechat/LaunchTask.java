/*
 * Runnable that reports request failure code 111 to StatisticReporter each time it runs.
 */
package sg.cymeza.voicechat;

public final class LaunchTask implements Runnable {
    public LaunchTask() {
    }

    @Override
    public final void run() {
        StatisticReporter.reportReqFailed(111);
    }
}
