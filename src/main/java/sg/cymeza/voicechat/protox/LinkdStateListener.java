/*
 * Receives connection state changes as plain ints, with three named constants for the states. A
 * proxy subclass forwards each change to a native listener through its handle and frees that
 * listener once.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LinkdStateListener {

    /**
     * Because the state is an int rather than an enum, onStateChange can receive values outside 0
     * to 2; these three are the only ones defined here.
     */
    public static final int DISCONNECT = 0;
    public static final int CONNECTED = 1;
    public static final int CONNECTING = 2;

    public abstract void onStateChange(int state);

    public static final class CppProxy extends LinkdStateListener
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
        public void onStateChange(int state)
        {
            // The state passes through unchanged, with no range check against the constants above.
            native_onStateChange(this.nativeRef, state);
        }
        private native void native_onStateChange(long _nativeRef, int state);
    }
}
