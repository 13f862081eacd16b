/*
 * Exposes a domain-fronting configuration held by a native object to Java code. The abstract class
 * declares the queries, and its nested CppProxy answers each one by passing its stored native
 * handle and any argument to a matching native method, then returning that method's result
 * unchanged. The data comes in two families, alternate URL lists looked up by dfHost and
 * IDomainFronting lists looked up by host. Each family has separate Common and Config variants,
 * and each can be fetched per key or as a whole map keyed by string. The proxy ties the native
 * object's lifetime to itself through a destroy method, which its finalizer also calls.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IDomainFrontingConfig {
    /**
     * Returns a raw int read from the native side without change; this class gives it no meaning,
     * so callers decide how to read it.
     */
    public abstract int getSwitch();

    public abstract String getTags();

    /**
     * The Common and Config variants take the same kind of key but call different native methods,
     * so they can return different lists for the same dfHost.
     */
    public abstract ArrayList<String> getCommonAlterUrls(String dfHost);

    public abstract ArrayList<String> getConfigAlterUrls(String dfHost);

    public abstract ArrayList<IDomainFronting> getCommonDomainFronting(String host);

    public abstract ArrayList<IDomainFronting> getConfigDomainFronting(String host);

    /**
     * Returns every Common alternate-URL list at once, as a map keyed by string, instead of one
     * list per call.
     */
    public abstract HashMap<String,ArrayList<String>> getAllCommonAlterUrls();

    public abstract HashMap<String,ArrayList<String>> getAllConfigAlterUrls();

    public abstract HashMap<String,ArrayList<IDomainFronting>> getAllCommonDomainFronting();

    public abstract HashMap<String,ArrayList<IDomainFronting>> getAllConfigDomainFronting();

    /**
     * Wraps a non-zero native handle and forwards each abstract method to a native function that
     * takes that handle as its first argument.
     */
    public static final class CppProxy extends IDomainFrontingConfig {
        private final long nativeRef;
        /**
         * Set once nativeDestroy has been requested, so the native object is released at most
         * once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so no Java code outside this class can create a proxy; a
         * zero handle is rejected with RuntimeException before any field is set.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy() {
            // getAndSet flips the flag and returns its old value in one atomic step, so when an
            // explicit call, the finalizer or two threads race here, only the first one reaches
            // nativeDestroy.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Runs when the garbage collector finalizes the proxy; if destroy was already called
         * explicitly, the flag makes this call do nothing before super.finalize runs.
         */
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
        public ArrayList<String> getCommonAlterUrls(String dfHost)
        {
            return native_getCommonAlterUrls(this.nativeRef, dfHost);
        }
        private native ArrayList<String> native_getCommonAlterUrls(long _nativeRef, String dfHost);

        @Override
        public ArrayList<String> getConfigAlterUrls(String dfHost)
        {
            return native_getConfigAlterUrls(this.nativeRef, dfHost);
        }
        private native ArrayList<String> native_getConfigAlterUrls(long _nativeRef, String dfHost);

        @Override
        public ArrayList<IDomainFronting> getCommonDomainFronting(String host)
        {
            return native_getCommonDomainFronting(this.nativeRef, host);
        }
        private native ArrayList<IDomainFronting> native_getCommonDomainFronting(long _nativeRef, String host);

        @Override
        public ArrayList<IDomainFronting> getConfigDomainFronting(String host)
        {
            return native_getConfigDomainFronting(this.nativeRef, host);
        }
        private native ArrayList<IDomainFronting> native_getConfigDomainFronting(long _nativeRef, String host);

        @Override
        public HashMap<String,ArrayList<String>> getAllCommonAlterUrls()
        {
            return native_getAllCommonAlterUrls(this.nativeRef);
        }
        private native HashMap<String,ArrayList<String>> native_getAllCommonAlterUrls(long _nativeRef);

        @Override
        public HashMap<String,ArrayList<String>> getAllConfigAlterUrls()
        {
            return native_getAllConfigAlterUrls(this.nativeRef);
        }
        private native HashMap<String,ArrayList<String>> native_getAllConfigAlterUrls(long _nativeRef);

        @Override
        public HashMap<String,ArrayList<IDomainFronting>> getAllCommonDomainFronting()
        {
            return native_getAllCommonDomainFronting(this.nativeRef);
        }
        private native HashMap<String,ArrayList<IDomainFronting>> native_getAllCommonDomainFronting(long _nativeRef);

        @Override
        public HashMap<String,ArrayList<IDomainFronting>> getAllConfigDomainFronting()
        {
            return native_getAllConfigDomainFronting(this.nativeRef);
        }
        private native HashMap<String,ArrayList<IDomainFronting>> native_getAllConfigDomainFronting(long _nativeRef);
    }
}
