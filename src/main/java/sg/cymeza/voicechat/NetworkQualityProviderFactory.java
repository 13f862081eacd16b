package sg.cymeza.voicechat;

import android.os.IBinder;

/** Builds the INetworkQualityProvider (local object or proxy) for a binder handed out by the Titan IPC service. */
public final class NetworkQualityProviderFactory implements AidlHelper.Factory<Object> {
    @Override
    public final Object create(IBinder binder) {
        return INetworkQualityProvider.Stub.asInterface(binder);
    }
}
