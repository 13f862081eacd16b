package sg.cymeza.voicechat;

/**
 * Posted by StartUpView on its first pre-draw (the start screen is about to show its first frame).
 * Its original body was not kept; it records the moment in the log.
 */
public final class StartUpDrawTask implements Runnable {
    @Override
    public void run() {
        AppLog.info("StartUpView", "start-up first draw at " + android.os.SystemClock.elapsedRealtime());
    }
}
