/*
 * Receives the result of a Linkd request, either a GetAntibanConfigRes on response or a bare
 * timeout signal. A Java subclass can take it, or so can CppProxy, which forwards each call with
 * its non-zero handle to a native callback and frees that callback once.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ILinkdRequestCallback {
    /**
     * The GetAntibanConfigRes object is passed to the native side as it is, without being read or
     * copied here.
     */
    public abstract void onResponse(GetAntibanConfigRes res);

    public abstract void onTimeout();

    public static final class CppProxy extends ILinkdRequestCallback {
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
        public void onResponse(GetAntibanConfigRes res)
        {
            native_onResponse(this.nativeRef, res);
        }
        private native void native_onResponse(long _nativeRef, GetAntibanConfigRes res);

        @Override
        public void onTimeout()
        {
            native_onTimeout(this.nativeRef);
        }
        private native void native_onTimeout(long _nativeRef);
    }
}
