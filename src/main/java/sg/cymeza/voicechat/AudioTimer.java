/*
 * Adds up foreground time in ApmStorage: onForeground stamps the uptime, and onBackground adds the
 * time since that stamp to the stored total and clears the stamp.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

public final class AudioTimer {

    public static final ActivityTracker3 listener = new ActivityTracker3() {
        @Override
        public final void onForeground() {
            startTimeMillis = SystemClock.uptimeMillis();
        }

        @Override
        public final void onBackground() {
            // Zero means no stamp, so a background without a prior foreground adds nothing and a
            // repeated background cannot count twice; with start 10000, background at 15000 and
            // 2000 stored, 7000 is saved.
            if (startTimeMillis != 0) {
                ApmStorage storage = ApmStorage.INSTANCE;
                long storedTime = storage.getAppUseTime();
                long total = SystemClock.uptimeMillis() - startTimeMillis + storedTime;
                storage.setAppUseTime(total);
                startTimeMillis = 0;
            }
        }
    };

    public static long startTimeMillis;
}
