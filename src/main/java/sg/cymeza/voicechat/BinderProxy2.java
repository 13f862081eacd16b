/*
 * Minimal IInterface that only wraps a binder and returns it from asBinder, with no transaction
 * methods of its own.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy2 implements IInterface {
    public final IBinder binder;

    public BinderProxy2(IBinder binder) {
        this.binder = binder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }
}
