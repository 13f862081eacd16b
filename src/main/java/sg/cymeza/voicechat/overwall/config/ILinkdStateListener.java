package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives connection state changes as a single boolean. CppProxy forwards each call into native
 * code through its handle.
 */
public abstract class ILinkdStateListener {
    public abstract void onConnectStateChange(boolean isConnect);

    public static final class CppProxy extends ILinkdStateListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected here, so no proxy ever holds an empty native reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet lets only the first caller reach nativeDestroy. A later explicit call or
            // finalize then does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onConnectStateChange(boolean isConnect)
        {
            @SuppressWarnings("UnnecessaryLocalVariable")
            final long _nativeRef = this.nativeRef;
            native_onConnectStateChange(_nativeRef, isConnect);
        }
        private native void native_onConnectStateChange(long _nativeRef, boolean isConnect);
    }
}
