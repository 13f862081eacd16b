/*
 * Binder stub for the Titan IPC service manager, registered under its interface descriptor, that
 * hands out IBinder objects by name from a map. One shared instance is created lazily through
 * Holder.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class TitanIpcServiceManagerStub extends TitanIpcServiceManager.Stub implements EmptyListener2 {
    public static final int DEFAULT_CODE = 0;
    public final CopyOnWriteArraySet listeners;
    public final CopyOnWriteArraySet observers;
    public final HashMap<String, IBinder> binders;

    public TitanIpcServiceManagerStub() {
        // attachInterface makes queryLocalInterface with this descriptor return this object within
        // the same process.
        attachInterface(this, "sg.cymeza.voicechat.titan.ipc.ITitanIpcServiceManager");
        this.listeners = new CopyOnWriteArraySet();
        this.observers = new CopyOnWriteArraySet();
        // fetchBinder returns null for a name that has no entry.
        this.binders = new HashMap<>();
    }

    @Override // sg.cymeza.voicechat.EmptyListener2
    public final IBinder fetchBinder(String name) {
        return this.binders.get(name);
    }

    public static final class Holder {
        /**
         * The holder class defers creation until Holder is first used, and class initialization
         * runs this once.
         */
        public static final TitanIpcServiceManagerStub INSTANCE;

        static {
            INSTANCE = new TitanIpcServiceManagerStub();
        }
    }
}
