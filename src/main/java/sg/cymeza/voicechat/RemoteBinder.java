/*
 * IInterface wrapper whose asBinder returns the IBinder given to the constructor, null included.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteBinder implements IInterface {
    public final IBinder binder;

    public RemoteBinder(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
