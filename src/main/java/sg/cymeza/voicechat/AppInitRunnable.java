/*
 * Runnable that hands the application to SecurityDetector.init, so that initialization runs on
 * whatever thread or executor runs this task.
 */
package sg.cymeza.voicechat;

import android.app.Application;

public final class AppInitRunnable implements Runnable {
    public final Application application;

    public AppInitRunnable(Application application) {
        this.application = application;
    }

    @Override
    public final void run() {
        SecurityDetector.init(application);
    }
}
