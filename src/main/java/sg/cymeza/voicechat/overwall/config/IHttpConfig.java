/*
 * Exposes a native HTTP configuration to Java. It supplies a switch value, a tags string, two
 * lists of IIpPort entries, and host, path, user-agent and content-type strings. CppProxy answers
 * each getter by calling a matching native method with its non-zero handle. It returns the result
 * without caching, so every call goes back to native code. Destroy and finalize free the native
 * object at most once.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IHttpConfig {
    public abstract int getSwitch();

    public abstract String getTags();

    /**
     * The Linkd and Lbs lists come from separate native calls and hold IIpPort objects, which may
     * themselves be native-backed proxies.
     */
    public abstract ArrayList<IIpPort> getRandomLinkdIpList();

    public abstract ArrayList<IIpPort> getRandomLbsIpList();

    /**
     * Nothing is stored on the Java side, so each call returns whatever string native code
     * supplies at that moment.
     */
    public abstract String getRandomHost();

    public abstract String getRandomPath();

    public abstract String getRandomUserAgent();

    public abstract String getRandomContentType();

    public static final class CppProxy extends IHttpConfig {
        /**
         * The handle to the native object, fixed at construction and passed as the first argument
         * of every native call.
         */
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
            // When the garbage collector finalizes the proxy, this releases the native object
            // unless destroy already did.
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
        public ArrayList<IIpPort> getRandomLinkdIpList()
        {
            return native_getRandomLinkdIpList(this.nativeRef);
        }
        private native ArrayList<IIpPort> native_getRandomLinkdIpList(long _nativeRef);

        @Override
        public ArrayList<IIpPort> getRandomLbsIpList()
        {
            return native_getRandomLbsIpList(this.nativeRef);
        }
        private native ArrayList<IIpPort> native_getRandomLbsIpList(long _nativeRef);

        @Override
        public String getRandomHost()
        {
            return native_getRandomHost(this.nativeRef);
        }
        private native String native_getRandomHost(long _nativeRef);

        @Override
        public String getRandomPath()
        {
            return native_getRandomPath(this.nativeRef);
        }
        private native String native_getRandomPath(long _nativeRef);

        @Override
        public String getRandomUserAgent()
        {
            return native_getRandomUserAgent(this.nativeRef);
        }
        private native String native_getRandomUserAgent(long _nativeRef);

        @Override
        public String getRandomContentType()
        {
            return native_getRandomContentType(this.nativeRef);
        }
        private native String native_getRandomContentType(long _nativeRef);
    }
}
