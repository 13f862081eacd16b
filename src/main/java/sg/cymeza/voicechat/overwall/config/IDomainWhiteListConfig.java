/*
 * Gives Java read access to a native white-list configuration, made of a tags string and a list of
 * strings. CppProxy forwards both getters to native methods using its non-zero handle, and it
 * releases the native object through destroy or the finalizer.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IDomainWhiteListConfig {
    public abstract String getTags();

    public abstract ArrayList<String> getWhiteList();

    public static final class CppProxy extends IDomainWhiteListConfig {
        private final long nativeRef;
        /**
         * Ensures nativeDestroy runs at most once, whether destroy is reached explicitly, from
         * finalize, or from both.
         */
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
        public String getTags()
        {
            return native_getTags(this.nativeRef);
        }
        private native String native_getTags(long _nativeRef);

        @Override
        public ArrayList<String> getWhiteList()
        {
            // Each call crosses into native code and returns the list built there; nothing is
            // cached on the Java side.
            return native_getWhiteList(this.nativeRef);
        }
        private native ArrayList<String> native_getWhiteList(long _nativeRef);
    }
}
