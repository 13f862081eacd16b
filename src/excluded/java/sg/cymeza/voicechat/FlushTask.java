/*
 * Runnable that picks its job from mode. Mode 0 persists AppEventsFlushHandler.eventBuffer and
 * then replaces it with an empty EventBuffer. Mode 1 fetches the country code, and any other mode
 * does nothing.
 */
package sg.cymeza.voicechat;

public final class FlushTask implements Runnable {
    public final int mode;

    public FlushTask(int i10) {
        this.mode = i10;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // When AppEventsFlushHandler is shielded, nothing is persisted and the buffer is
                // left as it is.
                if (CrashShieldUtil.isShielded(AppEventsFlushHandler.class)) {
                    return;
                }
                try {
                    AppEventsPersistence.persistEvents(AppEventsFlushHandler.eventBuffer);
                    // The buffer is swapped only after persistEvents returns, so a throw leaves
                    // the old buffer in place and recordCrash logs the throwable.
                    AppEventsFlushHandler.eventBuffer = new EventBuffer();
                    return;
                } catch (Throwable th2) {
                    CrashShieldUtil.recordCrash(th2, AppEventsFlushHandler.class);
                    return;
                }
            case 1:
                ClientInfoHelper.fetchCountryCode();
                return;
            default:
                return;
        }
    }
}
