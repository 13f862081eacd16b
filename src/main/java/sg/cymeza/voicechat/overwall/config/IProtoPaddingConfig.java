package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native-backed settings: six per-transport support flags, a length pair, three URI lists, an
 * identity and tags. Each getter is a separate native call, and nothing is cached.
 */
public abstract class IProtoPaddingConfig {
    public abstract String getIdentity();

    public abstract int getSwitch();

    public abstract boolean isSupportTcp();

    public abstract boolean isSupportTls();

    public abstract boolean isSupportHttp();

    public abstract boolean isSupportWss();

    public abstract boolean isSupportHttpStreaming();

    public abstract boolean isSupportUdp();

    /**
     * Minimum and maximum come back as independent ints. This class does not relate them, so a
     * caller that needs min <= max must check it itself.
     */
    public abstract int getMinLen();

    public abstract int getMaxLen();

    /**
     * Head, fake padding and tail URIs are three separate lists, each fetched by its own native
     * call.
     */
    public abstract ArrayList<String> getHeadUris();

    public abstract ArrayList<String> getPaddingFakeUris();

    public abstract ArrayList<String> getTailUris();

    public abstract String getTags();

    public static final class CppProxy extends IProtoPaddingConfig
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero handle rejected at construction, so native getters never see it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // getAndSet gives exactly one native release, even when destroy and finalize run on
            // different threads.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            // Fallback for proxies never destroyed explicitly. It is a no-op after an explicit
            // destroy because the flag is already set.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public String getIdentity()
        {
            return native_getIdentity(this.nativeRef);
        }
        private native String native_getIdentity(long _nativeRef);

        @Override
        public int getSwitch()
        {
            return native_getSwitch(this.nativeRef);
        }
        private native int native_getSwitch(long _nativeRef);

        @Override
        public boolean isSupportTcp()
        {
            return native_isSupportTcp(this.nativeRef);
        }
        private native boolean native_isSupportTcp(long _nativeRef);

        @Override
        public boolean isSupportTls()
        {
            return native_isSupportTls(this.nativeRef);
        }
        private native boolean native_isSupportTls(long _nativeRef);

        @Override
        public boolean isSupportHttp()
        {
            return native_isSupportHttp(this.nativeRef);
        }
        private native boolean native_isSupportHttp(long _nativeRef);

        @Override
        public boolean isSupportWss()
        {
            return native_isSupportWss(this.nativeRef);
        }
        private native boolean native_isSupportWss(long _nativeRef);

        @Override
        public boolean isSupportHttpStreaming()
        {
            return native_isSupportHttpStreaming(this.nativeRef);
        }
        private native boolean native_isSupportHttpStreaming(long _nativeRef);

        @Override
        public boolean isSupportUdp()
        {
            return native_isSupportUdp(this.nativeRef);
        }
        private native boolean native_isSupportUdp(long _nativeRef);

        @Override
        public int getMinLen()
        {
            return native_getMinLen(this.nativeRef);
        }
        private native int native_getMinLen(long _nativeRef);

        @Override
        public int getMaxLen()
        {
            return native_getMaxLen(this.nativeRef);
        }
        private native int native_getMaxLen(long _nativeRef);

        @Override
        public ArrayList<String> getHeadUris()
        {
            return native_getHeadUris(this.nativeRef);
        }
        private native ArrayList<String> native_getHeadUris(long _nativeRef);

        @Override
        public ArrayList<String> getPaddingFakeUris()
        {
            return native_getPaddingFakeUris(this.nativeRef);
        }
        private native ArrayList<String> native_getPaddingFakeUris(long _nativeRef);

        @Override
        public ArrayList<String> getTailUris()
        {
            return native_getTailUris(this.nativeRef);
        }
        private native ArrayList<String> native_getTailUris(long _nativeRef);

        @Override
        public String getTags()
        {
            return native_getTags(this.nativeRef);
        }
        private native String native_getTags(long _nativeRef);
    }
}
