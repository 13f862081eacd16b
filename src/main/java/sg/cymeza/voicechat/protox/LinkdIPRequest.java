/*
 * Describes a requester that reports whether an early request is allowed and starts a request
 * whose result comes back through a RequestLinkdIPCallback. The proxy forwards both operations to
 * a native object through its handle and frees that object once.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LinkdIPRequest {

    public abstract boolean canPreRequestLinkdIP();

    public abstract void requestLinkdIP(RequestLinkdIPCallback callback);

    public static final class CppProxy extends LinkdIPRequest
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
            // Guarded by the atomic flag, so repeated destroy calls or a later finalize free the
            // native object only once.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean canPreRequestLinkdIP()
        {
            return native_canPreRequestLinkdIP(this.nativeRef);
        }
        private native boolean native_canPreRequestLinkdIP(long _nativeRef);

        @Override
        public void requestLinkdIP(RequestLinkdIPCallback callback)
        {
            // The call is void, so any result must come back through the callback's
            // onLinkdIPUpdated or onLinkdIPRequestFail methods.
            native_requestLinkdIP(this.nativeRef, callback);
        }
        private native void native_requestLinkdIP(long _nativeRef, RequestLinkdIPCallback callback);
    }
}
