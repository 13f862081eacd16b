/*
 * Runnable that, when run, passes the constant 111 and the stored event code to
 * StatisticReporter.reportReqSucceed.
 */
package sg.cymeza.voicechat;

public final class SendEventRunnable implements Runnable {

    public final int eventCode;

    public SendEventRunnable(int eventCode) {
        this.eventCode = eventCode;
    }

    @Override
    public void run() {
        StatisticReporter.reportReqSucceed(111, this.eventCode);
    }
}
