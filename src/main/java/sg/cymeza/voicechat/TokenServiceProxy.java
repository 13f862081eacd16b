/*
 * Final subclass of RemoteBinderHolder that passes its binder and descriptor straight through.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

public final class TokenServiceProxy extends RemoteBinderHolder {
    public TokenServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
