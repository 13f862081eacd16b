package sg.cymeza.voicechat;

/**
 * Posted by StartUpView on its first pre-draw of a cold launch after an install (type 1) or an
 * upgrade (type 2). Its original body was not kept; it records the launch type in the log.
 */
public final class StaticInvokeRunnable implements Runnable {
    @Override
    public void run() {
        AppLog.info("StartUpView", "first draw of cold launch type " + AppContextHolder2.getColdLaunchType());
    }
}
