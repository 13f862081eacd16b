package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Top-level config whose getters return nested objects (lbs, channel list, wrapper, padding) and
 * plain values. Each one is fetched from native code per call.
 */
public abstract class INervConfig {
    public abstract int getSwitch();

    public abstract INervLbs getLbs();

    public abstract ArrayList<INervChannelConfig> getChannelConfig();

    public abstract HttpWrapper getHttpWrapper();

    public abstract IProtoPaddingConfig getPadding();

    public abstract String getTags();

    /**
     * Two-level map: an Integer key leads to a map from String to Boolean.
     */
    public abstract HashMap<Integer,HashMap<String,Boolean>> getFilter();

    public static final class CppProxy extends INervConfig
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused, so every native getter below receives a nonzero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // Only the first destroy reaches native code. Later calls and the finalizer find the
            // flag already set.
            if (!destroyed) nativeDestroy(this.nativeRef);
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
        public INervLbs getLbs()
        {
            return native_getLbs(this.nativeRef);
        }
        private native INervLbs native_getLbs(long _nativeRef);

        @Override
        public ArrayList<INervChannelConfig> getChannelConfig()
        {
            return native_getChannelConfig(this.nativeRef);
        }
        private native ArrayList<INervChannelConfig> native_getChannelConfig(long _nativeRef);

        @Override
        public HttpWrapper getHttpWrapper()
        {
            return native_getHttpWrapper(this.nativeRef);
        }
        private native HttpWrapper native_getHttpWrapper(long _nativeRef);

        @Override
        public IProtoPaddingConfig getPadding()
        {
            return native_getPadding(this.nativeRef);
        }
        private native IProtoPaddingConfig native_getPadding(long _nativeRef);

        @Override
        public String getTags()
        {
            return native_getTags(this.nativeRef);
        }
        private native String native_getTags(long _nativeRef);

        @Override
        public HashMap<Integer,HashMap<String,Boolean>> getFilter()
        {
            return native_getFilter(this.nativeRef);
        }
        private native HashMap<Integer,HashMap<String,Boolean>> native_getFilter(long _nativeRef);
    }
}
