/*
 * Defines a two-outcome callback that reports either a response string or an int error code. A
 * proxy subclass forwards both outcomes to a native object identified by a long handle. The proxy
 * frees that native object at most once, either when its destroy method is called or when the
 * garbage collector finalizes the proxy.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LinkdHttpDnsCallback {

    public abstract void onHttpSuccess(String data);

    public abstract void onHttpFail(int errCode);

    public static final class CppProxy extends LinkdHttpDnsCallback
    {
        /**
         * Opaque handle to the native peer; the constructor rejects zero, so every native call
         * below receives a non-zero value.
         */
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
            // getAndSet lets only the first caller see false and free the native object, so an
            // explicit destroy followed by finalization releases it just once.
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
        public void onHttpSuccess(String data)
        {
            native_onHttpSuccess(this.nativeRef, data);
        }
        private native void native_onHttpSuccess(long _nativeRef, String data);

        @Override
        public void onHttpFail(int errCode)
        {
            native_onHttpFail(this.nativeRef, errCode);
        }
        private native void native_onHttpFail(long _nativeRef, int errCode);
    }
}
