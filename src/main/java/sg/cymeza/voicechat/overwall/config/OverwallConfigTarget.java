/*
 * Holds int codes for which part of the overwall configuration a request concerns, plus a
 * native-backed CppProxy that has no methods beyond releasing its handle.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class OverwallConfigTarget
{

    /**
     * Code for requests that target no part of the configuration.
     */
    public static final int TARGET_IGNORE = -1;
    /**
     * Code for requests that cover every target.
     */
    public static final int TARGET_ALL = 0;
    public static final int TARGET_LBS = 1;
    public static final int TARGET_LINKD = 2;

    /**
     * Holds a nonzero native handle and frees it once, either through _djinni_private_destroy or
     * from finalize.
     */
    public static final class CppProxy extends OverwallConfigTarget
    {

        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy()
        {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }
    }
}
