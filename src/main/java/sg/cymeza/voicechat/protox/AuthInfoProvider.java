package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

/** Supplies the signed-in account's uid, user name and login cookie to the ProtoX core. */
public abstract class AuthInfoProvider {
    public abstract int getUid();

    public abstract String getUserName();

    public abstract byte[] getCookie();

    public static final class CppProxy extends AuthInfoProvider {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public int getUid() {
            return native_getUid(this.nativeRef);
        }

        private native int native_getUid(long _nativeRef);

        @Override
        public String getUserName() {
            return native_getUserName(this.nativeRef);
        }

        private native String native_getUserName(long _nativeRef);

        @Override
        public byte[] getCookie() {
            return native_getCookie(this.nativeRef);
        }

        private native byte[] native_getCookie(long _nativeRef);
    }
}
