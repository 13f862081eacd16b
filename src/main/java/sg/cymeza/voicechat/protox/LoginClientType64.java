/*
 * Holds int constants for client kinds numbered 0 to 6, with 0 as the default. A proxy subclass
 * owns a native object but exposes no operation other than releasing it. As with the other
 * proxies, the release happens once, guarded by an atomic flag, either explicitly or when the
 * proxy is finalized.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LoginClientType64 {

    public static final int CLIENTTYPE64DEFAULT = 0;
    public static final int CLIENTTYPE64ANDROID = 1;
    public static final int CLIENTTYPE64IOS = 2;
    public static final int CLIENTTYPE64PC = 3;
    public static final int CLIENTTYPE64WEB = 4;
    public static final int CLIENTTYPE64MEDIARTMP = 5;
    public static final int CLIENTTYPE64MEDIAASYNC = 6;

    public static final class CppProxy extends LoginClientType64
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting a zero handle keeps nativeDestroy from ever being called on a null native
            // reference.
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
    }
}
