/*
 * Reads TLS settings from a native object: a cert string and a cert MD5 string, two lists of
 * IIpPort entries, a list of SNI strings and a TLS spec name. It also reads a switch value, a tags
 * string and an external-client value. Each getter of the nested CppProxy hands the proxy's native
 * handle to a native method and returns what that method produces. The handle is freed at most
 * once, guarded by an atomic flag, by an explicit destroy call or by finalize.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ITlsConfig {
    public abstract String getCert();

    public abstract String getCertMd5();

    public abstract int getExternalClient();

    /**
     * The two IIpPort lists are fetched by separate native calls, so reading both means two
     * crossings into native code.
     */
    public abstract ArrayList<IIpPort> getRandomLbsIpList();

    public abstract ArrayList<IIpPort> getRandomLinkdIpList();

    /**
     * Returned as a list, so several SNI strings can be supplied and their order is kept.
     */
    public abstract ArrayList<String> getSni();

    public abstract int getSwitch();

    public abstract String getTags();

    public abstract String getTlsSpecName();

    public static final class CppProxy extends ITlsConfig
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws a RuntimeException here, so every proxy wraps a non-zero
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Returns the previous flag: true means an earlier destroy or finalize already freed
            // the native object, so the release is skipped.
            boolean already_destroyed = destroyed.getAndSet(true);
            if (!already_destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public String getCert()
        {
            return native_getCert(this.nativeRef);
        }
        private native String native_getCert(long _nativeRef);

        @Override
        public String getCertMd5()
        {
            return native_getCertMd5(this.nativeRef);
        }
        private native String native_getCertMd5(long _nativeRef);

        @Override
        public int getExternalClient()
        {
            return native_getExternalClient(this.nativeRef);
        }
        private native int native_getExternalClient(long _nativeRef);

        @Override
        public ArrayList<IIpPort> getRandomLbsIpList()
        {
            return native_getRandomLbsIpList(this.nativeRef);
        }
        private native ArrayList<IIpPort> native_getRandomLbsIpList(long _nativeRef);

        @Override
        public ArrayList<IIpPort> getRandomLinkdIpList()
        {
            return native_getRandomLinkdIpList(this.nativeRef);
        }
        private native ArrayList<IIpPort> native_getRandomLinkdIpList(long _nativeRef);

        @Override
        public ArrayList<String> getSni()
        {
            return native_getSni(this.nativeRef);
        }
        private native ArrayList<String> native_getSni(long _nativeRef);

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
        public String getTlsSpecName()
        {
            return native_getTlsSpecName(this.nativeRef);
        }
        private native String native_getTlsSpecName(long _nativeRef);
    }
}
