/*
 * Callback for an ExternalClient connection, reporting a connect, incoming bytes and an int error
 * code. CppProxy implements it over a native object handle: each method forwards to a matching
 * native method with that handle, and the handle is released once, either explicitly or when the
 * wrapper is finalized.
 */
package sg.cymeza.voicechat.proxy;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ExternalCallback {

    public abstract void onConnected();

    public abstract void onData(byte[] data);

    public abstract void onError(int errCode);


    public static final class CppProxy extends ExternalCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle points at no native object, so construction fails instead of later
            // forwarding calls to it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet checks and marks in one atomic step, so only the first caller, explicit or
            // from finalize, frees the native object.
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
        public void onConnected()
        {
            native_onConnected(this.nativeRef);
        }
        private native void native_onConnected(long _nativeRef);

        @Override
        public void onData(byte[] data)
        {
            native_onData(this.nativeRef, data);
        }
        private native void native_onData(long _nativeRef, byte[] data);

        @Override
        public void onError(int errCode)
        {
            native_onError(this.nativeRef, errCode);
        }
        private native void native_onError(long _nativeRef, int errCode);
    }
}
