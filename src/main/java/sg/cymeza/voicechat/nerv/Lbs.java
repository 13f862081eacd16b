/*
 * Gives Java a handle on a native object. The static init and instance calls go straight to native
 * methods, which hand back a CppProxy. CppProxy keeps the native handle and turns each instance
 * method into a call to a matching native method. It passes the handle first and returns the
 * native result unchanged. The handle is released at most once, through an atomic flag checked in
 * _djinni_private_destroy, which finalize calls when the object is collected.
 */
package sg.cymeza.voicechat.nerv;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Lbs {

    /**
     * 初始化Lbs, 并返回实例.
     */
    public static Lbs init(LbsConfig config, String caPath) {
        // Nothing is checked on the Java side: config and caPath go to native init as given, and
        // whatever Lbs the native side returns is handed back.
        return CppProxy.init(config, caPath);
    }

    /**
     * 获取Lbs实例.
     */
    public static Lbs instance() {
        return CppProxy.instance();
    }

    public abstract String currentLbsIP();

    public abstract void destroy();

    public abstract void onForeground(boolean foreground);

    public abstract boolean requestFileServer(long uin, long fileId, String commandName, String bid, int fileType, boolean iGet, int iIPFamily, int timeout, boolean allowHttp, RequestFileServerHandler handler);

    public abstract boolean requestFileServerRaw(byte[] req, RequestFileServerHandler handler);

    public abstract void setDebugIpPort(String ip, short port);

    public abstract void setStatManager(IStatManager staManager);

    public static final class CppProxy extends Lbs
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // The constructor is private, so instances are made only inside this class or by
            // native code. A zero handle is refused, so every forwarded call receives a non-zero
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet flips the flag and reports its old value in one atomic step. Of two calls,
            // even concurrent ones, only the first sees false and frees the handle; the second
            // sees true and does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public static native Lbs init(LbsConfig config, String caPath);

        public static native Lbs instance();

        @Override
        public String currentLbsIP()
        {
            return native_currentLbsIP(this.nativeRef);
        }
        private native String native_currentLbsIP(long _nativeRef);

        @Override
        public void destroy()
        {
            // Calls native_destroy, a separate native method from nativeDestroy. It leaves the
            // destroyed flag unset, so the handle release in finalize still runs later.
            native_destroy(this.nativeRef);
        }
        private native void native_destroy(long _nativeRef);

        @Override
        public void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onForeground(boolean foreground)
        {
            native_onForeground(this.nativeRef, foreground);
        }
        private native void native_onForeground(long _nativeRef, boolean foreground);

        @Override
        public boolean requestFileServer(long uin, long fileId, String commandName, String bid, int fileType, boolean iGet, int iIPFamily, int timeout, boolean allowHttp, RequestFileServerHandler handler)
        {
            return native_requestFileServer(this.nativeRef, uin, fileId, commandName, bid, fileType, iGet, iIPFamily, timeout, allowHttp, handler);
        }
        private native boolean native_requestFileServer(long _nativeRef, long uin, long fileId, String commandName, String bid, int fileType, boolean iGet, int iIPFamily, int timeout, boolean allowHttp, RequestFileServerHandler handler);

        @Override
        public boolean requestFileServerRaw(byte[] req, RequestFileServerHandler handler)
        {
            return native_requestFileServerRaw(this.nativeRef, req, handler);
        }
        private native boolean native_requestFileServerRaw(long _nativeRef, byte[] req, RequestFileServerHandler handler);

        @Override
        public void setDebugIpPort(String ip, short port)
        {
            // The port is a Java short, which is signed, so a port above 32767 arrives as a
            // negative value.
            native_setDebugIpPort(this.nativeRef, ip, port);
        }
        private native void native_setDebugIpPort(long _nativeRef, String ip, short port);

        @Override
        public void setStatManager(IStatManager staManager)
        {
            native_setStatManager(this.nativeRef, staManager);
        }
        private native void native_setStatManager(long _nativeRef, IStatManager staManager);
    }
}
