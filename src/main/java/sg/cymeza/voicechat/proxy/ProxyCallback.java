/*
 * Receives events for a proxy connection: connected with a byte type, ready for writing, incoming
 * bytes, and an error with code and message. CppProxy lets a native callback stand in for a Java
 * one, forwarding each event to the native object behind nativeRef; that object is freed at most
 * once, through explicit destroy or finalize.
 */
package sg.cymeza.voicechat.proxy;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ProxyCallback {

    /**
     * actType is a byte, the same type as Proxy's CONN_ constants such as CONN_TCP_PROXY = 1.
     */
    public abstract void onConnected(byte actType);


    public abstract void onWriteable();


    public abstract void onData(byte[] data);


    public abstract void onError(int code, String msg);


    public static final class CppProxy extends ProxyCallback {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected so no forwarding call can reach a null native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onConnected(byte actType) {
            native_onConnected(this.nativeRef, actType);
        }

        private native void native_onConnected(long _nativeRef, byte actType);

        @Override
        public void onWriteable() {
            native_onWriteable(this.nativeRef);
        }

        private native void native_onWriteable(long _nativeRef);

        @Override
        public void onData(byte[] data) {
            native_onData(this.nativeRef, data);
        }

        private native void native_onData(long _nativeRef, byte[] data);

        @Override
        public void onError(int code, String msg) {
            native_onError(this.nativeRef, code, msg);
        }

        private native void native_onError(long _nativeRef, int code, String msg);
    }
}
