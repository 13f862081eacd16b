/*
 * A RemoteProxy subtype with no behavior beyond its parent's constructor.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

public final class ServiceProxy2 extends RemoteProxy {
    public ServiceProxy2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
