/*
 * Notifies a listener of a NetworkCardMode change, giving both the previous mode and the new one.
 * A proxy subclass passes both enum values to a native listener through its handle and frees that
 * listener once, explicitly or on finalization.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NetworkCardModeChangedListener {

    public abstract void onNetworkCardModeChanged(NetworkCardMode oldMode, NetworkCardMode newMode);

    public static final class CppProxy extends NetworkCardModeChangedListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Only the first caller frees the native listener.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onNetworkCardModeChanged(NetworkCardMode oldMode, NetworkCardMode newMode)
        {
            // Both modes are forwarded unchanged; nothing here checks that they differ or are
            // non-null.
            native_onNetworkCardModeChanged(this.nativeRef, oldMode, newMode);
        }
        private native void native_onNetworkCardModeChanged(long _nativeRef, NetworkCardMode oldMode, NetworkCardMode newMode);
    }
}
