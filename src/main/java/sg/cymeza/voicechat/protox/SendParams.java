/*
 * Read-only view of per-request send options, where each value is fetched from native code on
 * every call through the held handle. Options come in pairs: a value such as resend count,
 * timeout, priority or channel, and a flag saying whether that value was set explicitly. The
 * remaining booleans switch individual send behaviours on or off. No value is cached on the Java
 * side, so each getter makes a native call.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SendParams {
    public abstract int getResendCount();

    public abstract boolean isCustomResendCount();

    public abstract int getTimeout();

    public abstract boolean isCustomTimeout();

    public abstract int getPriority();

    public abstract boolean isCustomPriority();

    public abstract int getSendChannel();

    public abstract boolean isCustomSendChannel();

    public abstract boolean needAuth();

    public abstract boolean needPreSend();

    public abstract boolean hasResponse();

    public abstract boolean quickResend();

    public abstract boolean canEarlySend();

    public static final class CppProxy extends SendParams
    {
        /**
         * Opaque native handle passed into every native_ method; it never changes after
         * construction.
         */
        private final long nativeRef;
        /**
         * Ensures the native release runs at most once, even if destroy is called from several
         * threads or called again from finalize.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting zero means no getter ever passes an empty handle to native code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet returns the previous value atomically, so only the first caller sees false
            // and frees the native object; later calls do nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Release runs before super.finalize, so the native object is freed when the garbage
            // collector reclaims a proxy that nobody destroyed explicitly.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public int getResendCount()
        {
            // Each getter forwards the stored handle to its matching private native method and
            // returns the result unchanged.
            return native_getResendCount(this.nativeRef);
        }
        private native int native_getResendCount(long _nativeRef);

        @Override
        public boolean isCustomResendCount()
        {
            return native_isCustomResendCount(this.nativeRef);
        }
        private native boolean native_isCustomResendCount(long _nativeRef);

        @Override
        public int getTimeout()
        {
            return native_getTimeout(this.nativeRef);
        }
        private native int native_getTimeout(long _nativeRef);

        @Override
        public boolean isCustomTimeout()
        {
            return native_isCustomTimeout(this.nativeRef);
        }
        private native boolean native_isCustomTimeout(long _nativeRef);

        @Override
        public int getPriority()
        {
            return native_getPriority(this.nativeRef);
        }
        private native int native_getPriority(long _nativeRef);

        @Override
        public boolean isCustomPriority()
        {
            return native_isCustomPriority(this.nativeRef);
        }
        private native boolean native_isCustomPriority(long _nativeRef);

        @Override
        public int getSendChannel()
        {
            return native_getSendChannel(this.nativeRef);
        }
        private native int native_getSendChannel(long _nativeRef);

        @Override
        public boolean isCustomSendChannel()
        {
            return native_isCustomSendChannel(this.nativeRef);
        }
        private native boolean native_isCustomSendChannel(long _nativeRef);

        @Override
        public boolean needAuth()
        {
            return native_needAuth(this.nativeRef);
        }
        private native boolean native_needAuth(long _nativeRef);

        @Override
        public boolean needPreSend()
        {
            return native_needPreSend(this.nativeRef);
        }
        private native boolean native_needPreSend(long _nativeRef);

        @Override
        public boolean hasResponse()
        {
            return native_hasResponse(this.nativeRef);
        }
        private native boolean native_hasResponse(long _nativeRef);

        @Override
        public boolean quickResend()
        {
            return native_quickResend(this.nativeRef);
        }
        private native boolean native_quickResend(long _nativeRef);

        @Override
        public boolean canEarlySend()
        {
            return native_canEarlySend(this.nativeRef);
        }
        private native boolean native_canEarlySend(long _nativeRef);
    }
}
