/*
 * Exposes a native configuration to Java as a switch value, a tags string and a list of sender
 * strings. CppProxy forwards each getter to a matching native method with its non-zero handle and
 * returns the result as it is, and destroy or finalize releases the native object once.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IFcmConfig {
    public abstract int getSwitch();

    public abstract String getTags();

    /**
     * The sender list is built on the native side on every call; the Java side keeps no copy
     * between calls.
     */
    public abstract ArrayList<String> getSender();

    public static final class CppProxy extends IFcmConfig {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy() {
            // Only the first caller to flip the flag frees the native object, so finalize after an
            // explicit destroy does nothing more.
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
        public ArrayList<String> getSender()
        {
            return native_getSender(this.nativeRef);
        }
        private native ArrayList<String> native_getSender(long _nativeRef);
    }
}
