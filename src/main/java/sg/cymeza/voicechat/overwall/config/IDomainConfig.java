/*
 * Domain randomisation settings read through four accessors. CppProxy forwards each accessor, with
 * its handle, to a native method and releases the native object once, through explicit destroy or
 * finalize.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IDomainConfig {
    /** 
     * json格式
     
     String */
    public abstract String getRandomLogUrl();

    /** 
     * json格式
     
     String */
    public abstract String getRandomStatisticsUrl();

    /** 
     * 0:不启用随机, 1:随机
     * 
     
     Int32 */
    public abstract int getSwitch();

    /** 
     * [202, 203]  # 服务返回的tag列表
     * 
     
     String */
    public abstract String getTags();

    /**
     * Proxy whose private constructor rejects a zero handle with a RuntimeException.
     */
    public static final class CppProxy extends IDomainConfig
    {
        private final long nativeRef;
        /**
         * The first destroy flips this from false to true and is the only call that reaches
         * nativeDestroy.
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
            // Lets a proxy dropped without an explicit destroy still free its native object.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public String getRandomLogUrl()
        {
            return native_getRandomLogUrl(this.nativeRef);
        }
        private native String native_getRandomLogUrl(long _nativeRef);

        @Override
        public String getRandomStatisticsUrl()
        {
            return native_getRandomStatisticsUrl(this.nativeRef);
        }
        private native String native_getRandomStatisticsUrl(long _nativeRef);

        @Override
        public int getSwitch()
        {
            // Returns the raw switch int; values other than 0 and 1 are passed through unchecked.
            return native_getSwitch(this.nativeRef);
        }
        private native int native_getSwitch(long _nativeRef);

        @Override
        public String getTags()
        {
            // Tags arrive as one string in the bracketed form shown above, not as a list, so
            // callers must parse it.
            return native_getTags(this.nativeRef);
        }
        private native String native_getTags(long _nativeRef);

        private native void nativeDestroy(long nativeRef);
    }
}
