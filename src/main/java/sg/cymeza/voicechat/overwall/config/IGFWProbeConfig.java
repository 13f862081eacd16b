/*
 * Exposes a native probe configuration to Java as a switch value, a tags string, two URL lists
 * labelled internal and external, and an integer confidence threshold. CppProxy forwards every
 * getter to a native method, passing its non-zero handle, and it releases the native object at
 * most once through destroy or its finalizer.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IGFWProbeConfig {
    public abstract int getSwitch();

    public abstract String getTags();

    /**
     * The internal and external lists come from two separate native calls. JNI binds native
     * methods by exact name, so renaming native_getInternelUrls or native_getExternelUrls on only
     * one side breaks the link.
     */
    public abstract ArrayList<String> getInternelUrls();

    public abstract ArrayList<String> getExternelUrls();

    /**
     * A raw int returned from native code; this class sets no range or scale for it.
     */
    public abstract int getConfidenceThreshold();

    public static final class CppProxy extends IGFWProbeConfig {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy() {
            // getAndSet makes the release happen at most once, even if finalize and an explicit
            // destroy both run.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public int getSwitch()
        {
            return native_getSwitch(this.nativeRef);
        }
        private native int native_getSwitch(long _nativeRef);

        @Override
        public String getTags()
        {
            return native_getTags(this.nativeRef);
        }
        private native String native_getTags(long _nativeRef);

        @Override
        public ArrayList<String> getInternelUrls()
        {
            return native_getInternelUrls(this.nativeRef);
        }
        private native ArrayList<String> native_getInternelUrls(long _nativeRef);

        @Override
        public ArrayList<String> getExternelUrls()
        {
            return native_getExternelUrls(this.nativeRef);
        }
        private native ArrayList<String> native_getExternelUrls(long _nativeRef);

        @Override
        public int getConfidenceThreshold()
        {
            return native_getConfidenceThreshold(this.nativeRef);
        }
        private native int native_getConfidenceThreshold(long _nativeRef);
    }
}
