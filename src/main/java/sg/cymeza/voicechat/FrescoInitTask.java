/*
 * Skips all work once the shared flag is set and Fresco is initialized. Otherwise it loads native
 * libraries, initializes Fresco if that has not been done, sets the flag and starts stats. An
 * exception is only logged, so a failure before the flag is set lets a later call retry.
 */
package sg.cymeza.voicechat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.yy.iheima.MyApplication;

public final class FrescoInitTask {
    public static void init() {
        if (SessionHolder.initialized && Fresco.hasBeenInitialized()) {
            return;
        }
        MyApplication myApplication = MyApplication.instance;
        try {
            AppSupportUtils.initNativeLibraries(myApplication, NativeLibLoader.instance);
            if (!Fresco.hasBeenInitialized()) {
                Fresco.initialize(myApplication);
            }
            SessionHolder.initialized = true;
            FrescoManager.initFrescoStat(myApplication);
        } catch (Exception e) {
            LogFacade.error("FrescoInitTask", e.getMessage());
        }
    }
}
