/*
 * Polls for new messages while the link connection is up. onLinkdConnStat with state 2 schedules
 * run after checkIntervalMs. Each run syncs through the reader with the pending type, then picks
 * type 4 or 5 based on useFastPolling and reschedules itself. checkNow moves the next run to 1
 * second away with the given type, but only after at least one connected check has run. A
 * disconnect or any other link state resets the count.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.TimeUnit;

import sg.ixvalin.sdk.message.service.Reader;

public final class MessageChecker implements Runnable {

    public static final long MIN_CHECK_DELAY_MS;

    public static final long MAX_CHECK_DELAY_MS;

    /** The interval between checks while the app is in normal use. */
    public static final long NORMAL_CHECK_DELAY_MS;

    public LinkdConnection connection;

    public long checkIntervalMs;

    public long checkTimes;

    public int pendingType;

    public Reader reader;

    public boolean useFastPolling;

    static {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        // The minimum is 8 minutes, or 480000 ms; the maximum is 12 minutes, or 720000 ms.
        MIN_CHECK_DELAY_MS = timeUnit.toMillis(8L);
        MAX_CHECK_DELAY_MS = timeUnit.toMillis(12L);
        NORMAL_CHECK_DELAY_MS = MIN_CHECK_DELAY_MS;
    }

    @Override
    public final void run() {
        if (this.connection.isConnected()) {
            LogFacade.debug("imsdk-message", "MessageChecker#check, do check.");
            long times = this.checkTimes + 1;
            this.checkTimes = times;
            // On overflow past Long.MAX_VALUE the count restarts at 1, which keeps it positive so
            // checkNow still acts.
            if (times < 0) {
                this.checkTimes = 1;
            }
            this.reader.doSync(this.pendingType, false, 0);
            this.pendingType = this.useFastPolling ? 4 : 5;
            ThreadHandlers2.getMessageHandler().postDelayed(this, this.checkIntervalMs);
            return;
        }
        // When disconnected, the loop stops because run does not repost, and the count resets.
        this.checkTimes = 0;
    }

    public final void checkNow(int type) {
        boolean isConnected = this.connection.isConnected();
        YYLog.debug("imsdk-message", "MessageChecker#check, check right now, mCheckTimes=" + this.checkTimes + ", isConnected=" + isConnected);
        if (this.checkTimes > 0 && isConnected) {
            // The pending run is removed first so that only one check stays scheduled.
            ThreadHandlers2.getMessageHandler().removeCallbacks(this);
            this.pendingType = type;
            ThreadHandlers2.getMessageHandler().postDelayed(this, 1000);
        }
    }

    /** Starts the periodic check one interval after the link comes up (stat 2) and stops it on any other link state. */
    public final void onLinkdConnStat(int stat) {
        ThreadHandlers2.getMessageHandler().removeCallbacks(this);
        if (stat == 2) {
            ThreadHandlers2.getMessageHandler().postDelayed(this, this.checkIntervalMs);
        } else {
            this.checkTimes = 0;
        }
    }
}
