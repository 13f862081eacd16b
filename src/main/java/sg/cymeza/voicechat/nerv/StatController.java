/*
 * Abstract API for passing stat buffers and an upload token to native code and for registering a
 * StatCallback, with CppProxy as its JNI-backed implementation. Each proxy method forwards its
 * arguments, together with the stored native handle, to a matching native method. The native
 * object is released at most once, either by _djinni_private_destroy or from finalize.
 */
package sg.cymeza.voicechat.nerv;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StatController {

    public abstract int sendStatToServer(byte[] buffer,
            long bufferLen,
            int priority);

    /**
     Set the token to upload datapack with.
     */
    public abstract int setStatToken(byte[] buffer,
            long bufferLen,
            int priority);

    public abstract void setCallback(StatCallback callback);


    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;
    public static final class CppProxy extends StatController
    {
        /**
         * Handle to the native object; the constructor rejects zero, so every proxy holds a
         * non-zero handle.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }
        public void _djinni_private_destroy()
        {
            // getAndSet lets only the first caller see false, so an explicit destroy followed by
            // finalize still calls nativeDestroy just once, even across threads.
            if (this.destroyed.getAndSet(true) == false)
                nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Frees the native object when the proxy is garbage-collected, unless an explicit
            // destroy already did so.
            _djinni_private_destroy();
            super.finalize();
        }
        @Override
        public int sendStatToServer(byte[] buffer, long bufferLen, int priority)
        {
            return native_sendStatToServer(this.nativeRef, buffer, bufferLen, priority);
        }
        private native int native_sendStatToServer(long _nativeRef, byte[] buffer, long bufferLen, int priority);
        @Override
        public int setStatToken(byte[] buffer, long bufferLen, int priority)
        {
            return native_setStatToken(this.nativeRef, buffer, bufferLen, priority);
        }
        private native int native_setStatToken(long _nativeRef, byte[] buffer, long bufferLen, int priority);
        @Override
        public void setCallback(StatCallback callback)
        {
            native_setCallback(this.nativeRef, callback);
        }
        private native void native_setCallback(long _nativeRef, StatCallback callback);
        private native void nativeDestroy(long nativeRef);
    }
}
