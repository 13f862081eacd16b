/*
 * Sends one location report with the fixed arguments 16, 0 and 0 each time it runs.
 */
package sg.cymeza.voicechat;

public final class LogFlushTask implements Runnable {

    @Override
    public final void run() {
        LocationReportUtil.INSTANCE.reportLocation(16, 0L, 0L);
    }
}
