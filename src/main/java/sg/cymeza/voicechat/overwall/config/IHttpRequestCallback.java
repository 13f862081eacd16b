/*
 * Carries the outcome of an HTTP request: a response string on success, or a bare failure signal.
 * A Java subclass can take it, or so can CppProxy, which passes each call to a native callback
 * object through its non-zero handle and releases that object once through destroy or finalize.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IHttpRequestCallback {
    /**
     * onSuccess receives the response as a String, while onFail carries no detail about the
     * failure.
     */
    public abstract void onSuccess(String response);

    public abstract void onFail();

    public static final class CppProxy extends IHttpRequestCallback {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onSuccess(String response)
        {
            // Hands the response string, unchanged, to the native callback identified by the
            // stored handle.
            native_onSuccess(this.nativeRef, response);
        }
        private native void native_onSuccess(long _nativeRef, String response);

        @Override
        public void onFail()
        {
            native_onFail(this.nativeRef);
        }
        private native void native_onFail(long _nativeRef);
    }
}
