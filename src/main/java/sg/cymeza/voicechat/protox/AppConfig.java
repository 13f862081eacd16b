package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

/** Supplies the app id (as string and number) and the app secret to the ProtoX core. */
public abstract class AppConfig {
    public abstract String getAppIdStr();

    public abstract int getAppIdInt();

    public abstract String getSecret();

    public static final class CppProxy extends AppConfig {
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
        public String getAppIdStr() {
            return native_getAppIdStr(this.nativeRef);
        }

        private native String native_getAppIdStr(long _nativeRef);

        @Override
        public int getAppIdInt() {
            return native_getAppIdInt(this.nativeRef);
        }

        private native int native_getAppIdInt(long _nativeRef);

        @Override
        public String getSecret() {
            return native_getSecret(this.nativeRef);
        }

        private native String native_getSecret(long _nativeRef);
    }
}
