/*
 * Gives read access to a min, a max, a switch value and a tags string held by a native object. The
 * nested CppProxy reaches that object by passing its stored handle to one native method per
 * getter. The proxy owns the handle and frees it once, through _djinni_private_destroy or
 * finalize. The getters never check whether the handle was already freed.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IRandomProtoConfig {
    public abstract int getMax();

    public abstract int getMin();

    public abstract int getSwitch();

    public abstract String getTags();

    public static final class CppProxy extends IRandomProtoConfig
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused here, so any constructed proxy holds a non-zero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet flips the flag atomically, so if two threads race, or an explicit call
            // races finalize, only the caller that sees false calls nativeDestroy.
            boolean already_destroyed = destroyed.getAndSet(true);
            if (!already_destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public int getMax()
        {
            return native_getMax(this.nativeRef);
        }
        private native int native_getMax(long _nativeRef);

        @Override
        public int getMin()
        {
            return native_getMin(this.nativeRef);
        }
        private native int native_getMin(long _nativeRef);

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
    }
}
