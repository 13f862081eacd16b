package sg.cymeza.voicechat;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** What the application tells about its process, user and build. */
public interface ConfigurableApplication {
    boolean isMainProcess();

    boolean isServiceProcess();

    int getUid();

    default boolean isDebuggable() {
        if (!(this instanceof Context)) {
            return false;
        }
        ApplicationInfo info = ((Context) this).getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
