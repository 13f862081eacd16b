/*
 * Thread factory that names every thread it creates SplitCompatBackgroundThread.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ThreadFactory;

public final class SplitCompatThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "SplitCompatBackgroundThread");
    }
}
