package sg.cymeza.voicechat;

import android.os.IBinder;

/** Gives out AIDL services by type, each built from its binder by a registered factory. */
public interface AidlHelper {
    <T> T getService(Class<T> aidlType);

    /** Builds the service object (local interface or proxy) for a binder. */
    interface Factory<T> {
        T create(IBinder binder);
    }

    /** Turns a binder into its service object (local interface or proxy). */
    interface BinderConverter<T> {
        T fromBinder(IBinder binder);
    }
}
