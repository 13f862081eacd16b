package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives network availability changes as a boolean. The CppProxy variant forwards them into
 * native code.
 */
public abstract class INetStateListener {
    public abstract void onNetStateChange(boolean isConnect);

    public static final class CppProxy extends INetStateListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws at construction.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // nativeDestroy runs at most once, however often destroy or finalize is invoked.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onNetStateChange(boolean isConnect)
        {
            @SuppressWarnings("UnnecessaryLocalVariable")
            final long _nativeRef = this.nativeRef;
            native_onNetStateChange(_nativeRef, isConnect);
        }
        private native void native_onNetStateChange(long _nativeRef, boolean isConnect);
    }
}
