/*
 * Reports two events to a listener: a ping send, with a flag, two channel counts and two long time
 * values, and a ping response, with a flag and a channel id. The proxy subclass forwards both
 * events, with their arguments unchanged, to a native listener through its handle and frees that
 * native object once.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PingStateListener {

    public abstract void onPingSent(boolean sentPingMsg, int channelCount, int restChannelCount, long lastRecvPongTime, long lastKeepaliveTime);

    public abstract void onPingRes(boolean isRecvPingMsg, int channelId);

    public static final class CppProxy extends PingStateListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused here, so the native forwarding calls never receive it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onPingSent(boolean sentPingMsg, int channelCount, int restChannelCount, long lastRecvPongTime, long lastKeepaliveTime)
        {
            // Both long values are passed through as they are, with no unit conversion in Java, so
            // callers and the native side must agree on their units.
            native_onPingSent(this.nativeRef, sentPingMsg, channelCount, restChannelCount, lastRecvPongTime, lastKeepaliveTime);
        }
        private native void native_onPingSent(long _nativeRef, boolean sentPingMsg, int channelCount, int restChannelCount, long lastRecvPongTime, long lastKeepaliveTime);

        @Override
        public void onPingRes(boolean isRecvPingMsg, int channelId)
        {
            // channelId is forwarded without validation.
            native_onPingRes(this.nativeRef, isRecvPingMsg, channelId);
        }
        private native void native_onPingRes(long _nativeRef, boolean isRecvPingMsg, int channelId);
    }
}
