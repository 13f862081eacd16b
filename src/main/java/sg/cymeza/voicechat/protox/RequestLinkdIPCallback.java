/*
 * Receives the result of the callback that LinkdIPRequest.requestLinkdIP takes: either a
 * LinkdAddress or an int failure result. The proxy subclass forwards each result to a native
 * callback through its handle. It releases that native object once, whether destroy is called
 * directly or the proxy is finalized.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RequestLinkdIPCallback {

    public abstract void onLinkdIPUpdated(LinkdAddress linkdAddress);

    public abstract void onLinkdIPRequestFail(int reqResult);

    public static final class CppProxy extends RequestLinkdIPCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero handles are refused, so both forwarding methods always reach a real native
            // object.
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
        public void onLinkdIPUpdated(LinkdAddress linkdAddress)
        {
            // The LinkdAddress reference is forwarded as it is, with no null check on the Java
            // side.
            native_onLinkdIPUpdated(this.nativeRef, linkdAddress);
        }
        private native void native_onLinkdIPUpdated(long _nativeRef, LinkdAddress linkdAddress);

        @Override
        public void onLinkdIPRequestFail(int reqResult)
        {
            // reqResult passes through unchanged; this class defines no meanings for its values.
            native_onLinkdIPRequestFail(this.nativeRef, reqResult);
        }
        private native void native_onLinkdIPRequestFail(long _nativeRef, int reqResult);
    }
}
