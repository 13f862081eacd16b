/*
 * Reads a switch value, a tags string and a white list of strings held by a native object, with
 * the nested CppProxy forwarding each getter and its stored handle to native code. The proxy owns
 * the handle and frees it at most once. An atomic flag lets only the first of an explicit destroy
 * or finalize go through.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IWebviewConfig {
    public abstract int getSwitch();

    public abstract String getTags();

    public abstract ArrayList<String> getWhiteList();

    public static final class CppProxy extends IWebviewConfig
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws at construction, so a live proxy always has a non-zero
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean already_destroyed = destroyed.getAndSet(true);
            if (!already_destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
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
        public ArrayList<String> getWhiteList()
        {
            return native_getWhiteList(this.nativeRef);
        }
        private native ArrayList<String> native_getWhiteList(long _nativeRef);
    }
}
