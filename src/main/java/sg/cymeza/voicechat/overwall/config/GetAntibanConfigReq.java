/*
 * Request fields for fetching the antiban config, exposed as accessors rather than stored values.
 * CppProxy implements each accessor by passing its handle to a matching native method and
 * returning the result, so nothing is cached on the Java side. The handle is checked for zero at
 * construction and released at most once, by _djinni_private_destroy or by finalize.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * GetAntibanConfigReq 请求
 */
public abstract class GetAntibanConfigReq {

    /** 请求序列号，由协议层填充 
     
     Int32 */
    public abstract int seqId();

    /** 请求者，如sdk layer，由协议层填充 
     
     Int32 */
    public abstract int appId();

    /** 调用者 clientver，由协议层填充 
     
     Int32 */
    public abstract int clientVer();

    /** 调用者 clientplatform，由协议层填充: ios 1; android 2; pc 3
     
     Int32 */
    public abstract int platform();

    /** 国家代码，china:86 ，由协议层填充 
     
     String */
    public abstract String countryCode();

    /** uid，由协议层填充 
     
     Int64 */
    public abstract long uid();

    /** deviceid，由协议层填充 
     
     String */
    public abstract String deviceId();

    /** 目前内存中已有配置版本号 
     
     Int32 */
    public abstract int currentVersion();

    /** ip运营商标识 
     
     String */
    public abstract String mcc();

    /** ip运营商标识 
     
     String */
    public abstract String mnc();

    /**
     * Java proxy over a native request object; its constructor is private, so ordinary Java
     * callers outside this class cannot create one.
     */
    public static final class CppProxy extends GetAntibanConfigReq
    {
        private final long nativeRef;
        /**
         * Starts false and flips to true exactly once, so nativeDestroy runs only on the first
         * release.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle points at no native object, so construction fails at once instead of
            // at the first native call.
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
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public int seqId()
        {
            return native_seqId(this.nativeRef);
        }
        private native int native_seqId(long _nativeRef);

        @Override
        public int appId()
        {
            return native_appId(this.nativeRef);
        }
        private native int native_appId(long _nativeRef);

        @Override
        public int clientVer()
        {
            return native_clientVer(this.nativeRef);
        }
        private native int native_clientVer(long _nativeRef);

        @Override
        public int platform()
        {
            return native_platform(this.nativeRef);
        }
        private native int native_platform(long _nativeRef);

        @Override
        public String countryCode()
        {
            return native_countryCode(this.nativeRef);
        }
        private native String native_countryCode(long _nativeRef);

        @Override
        public long uid()
        {
            // Returns the uid as a 64-bit long, matching Int64, while most other numeric fields
            // here are Int32.
            return native_uid(this.nativeRef);
        }
        private native long native_uid(long _nativeRef);

        @Override
        public String deviceId()
        {
            return native_deviceId(this.nativeRef);
        }
        private native String native_deviceId(long _nativeRef);

        @Override
        public int currentVersion()
        {
            return native_currentVersion(this.nativeRef);
        }
        private native int native_currentVersion(long _nativeRef);

        @Override
        public String mcc()
        {
            return native_mcc(this.nativeRef);
        }
        private native String native_mcc(long _nativeRef);

        @Override
        public String mnc()
        {
            return native_mnc(this.nativeRef);
        }
        private native String native_mnc(long _nativeRef);

        private native void nativeDestroy(long nativeRef);
    }
}
