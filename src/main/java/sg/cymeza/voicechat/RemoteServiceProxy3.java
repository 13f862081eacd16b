/*
 * RemoteBinderHolder subclass that only forwards its binder and string to the superclass
 * constructor.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

public final class RemoteServiceProxy3 extends RemoteBinderHolder {
    public RemoteServiceProxy3(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
