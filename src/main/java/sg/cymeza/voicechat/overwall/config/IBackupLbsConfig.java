/*
 * Backup LBS settings read through accessors: hardcoded and backup IP lists, each paired with an
 * IP-version code, plus host names, an on/off switch, ports, tags as one comma-separated string,
 * and IP URLs. CppProxy implements every accessor by passing its native handle to a matching
 * native method, so values come from the native side on each call. Its native object is released
 * once, either explicitly or from finalize.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * IBackupLbsConfig
 */
public abstract class IBackupLbsConfig {

    /** getHardcodeIps() 返回Ip类型：0=none, 4=ipv4, 6=ipv6 
     
     Int16 */
    public abstract short getHardCodeIpVersion();

    /** List<String> */
    public abstract ArrayList<String> getHardcodeIps();

    /** getBackupIps() 返回Ip类型：0=none, 4=ipv4, 6=ipv6 
     
     Int16 */
    public abstract short getBackupIpVersion();

    /** List<String> */
    public abstract ArrayList<String> getBackupIps();

    /** List<String> */
    public abstract ArrayList<String> getHostNames();

    /** 0:关闭，1:开启 
     
     Int32 */
    public abstract int getSwitch();

    /**
     * Ports arrive boxed as Short, a signed 16-bit type, so a port above 32767 comes out negative;
     * for example, 40000 reads as -25536, and & 0xFFFF recovers 40000.
     */
    public abstract ArrayList<Short> getPorts();

    /** 
     * [
     *  7654, 7653, 9876  
     * ]
     
     String contains comma separated uint32 */
    public abstract String getTags();

    /** List<String> */
    public abstract ArrayList<String> getIpUrls();

    /**
     * Native-backed implementation whose private constructor rejects a zero handle.
     */
    public static final class CppProxy extends IBackupLbsConfig
    {
        private final long nativeRef;
        /**
         * Set on the first destroy, so nativeDestroy never runs twice for one handle, even when
         * finalize follows an explicit destroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            if (this.destroyed.getAndSet(true) == false)
                nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Frees the native object on collection unless it was already destroyed.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public short getHardCodeIpVersion()
        {
            return native_getHardCodeIpVersion(this.nativeRef);
        }
        private native short native_getHardCodeIpVersion(long _nativeRef);

        @Override
        public ArrayList<String> getHardcodeIps()
        {
            return native_getHardcodeIps(this.nativeRef);
        }
        private native ArrayList<String> native_getHardcodeIps(long _nativeRef);

        @Override
        public short getBackupIpVersion()
        {
            return native_getBackupIpVersion(this.nativeRef);
        }
        private native short native_getBackupIpVersion(long _nativeRef);

        @Override
        public ArrayList<String> getBackupIps()
        {
            return native_getBackupIps(this.nativeRef);
        }
        private native ArrayList<String> native_getBackupIps(long _nativeRef);

        @Override
        public ArrayList<String> getHostNames()
        {
            return native_getHostNames(this.nativeRef);
        }
        private native ArrayList<String> native_getHostNames(long _nativeRef);

        @Override
        public int getSwitch()
        {
            return native_getSwitch(this.nativeRef);
        }
        private native int native_getSwitch(long _nativeRef);

        @Override
        public ArrayList<Short> getPorts()
        {
            return native_getPorts(this.nativeRef);
        }
        private native ArrayList<Short> native_getPorts(long _nativeRef);

        @Override
        public String getTags()
        {
            return native_getTags(this.nativeRef);
        }
        private native String native_getTags(long _nativeRef);

        @Override
        public ArrayList<String> getIpUrls()
        {
            return native_getIpUrls(this.nativeRef);
        }
        private native ArrayList<String> native_getIpUrls(long _nativeRef);

        private native void nativeDestroy(long nativeRef);
    }
}
