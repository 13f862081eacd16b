/*
 * Holds an ev4 callback together with a ComponentName, both set once in the constructor.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;

public class ServiceConnectionInfo {
    public final ev4 callback;
    public final ComponentName componentName;

    public ServiceConnectionInfo(ev4 callback, ComponentName componentName) {
        this.callback = callback;
        this.componentName = componentName;
    }

}
