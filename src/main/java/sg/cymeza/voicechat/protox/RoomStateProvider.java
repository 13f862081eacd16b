/*
 * Answers three queries: a boolean room state, a one-byte flag and a byte array message. The proxy
 * subclass fetches each value from a native object through its handle on every call, with no
 * caching in Java. The native object is freed once, either by explicit destroy or by finalization.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RoomStateProvider {

    public abstract boolean isInRoom();
    public abstract byte getPingFlag();
    public abstract byte[] getPingMsg();

    public static final class CppProxy extends RoomStateProvider
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet keeps a destroy that races with finalize from freeing the native object
            // twice.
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
        public boolean isInRoom()
        {
            return native_isInRoom(this.nativeRef);
        }
        private native boolean native_isInRoom(long _nativeRef);

        @Override
        public byte getPingFlag()
        {
            // A Java byte is signed, so flag values above 127 read as negative numbers.
            return native_getPingFlag(this.nativeRef);
        }
        private native byte native_getPingFlag(long _nativeRef);

        @Override
        public byte[] getPingMsg()
        {
            // The array comes from native code on each call; this method does no null or length
            // check.
            return native_getPingMsg(this.nativeRef);
        }
        private native byte[] native_getPingMsg(long _nativeRef);
    }
}
