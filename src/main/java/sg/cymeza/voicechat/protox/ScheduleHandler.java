/*
 * Offers two operations: scheduling the next run with an int timeout, and cancelling. A proxy
 * subclass forwards both to a native object through its handle and frees that object once, guarded
 * by an atomic flag.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ScheduleHandler {

    public abstract void scheduleNext(int timeOut);

    public abstract void cancel();

    public static final class CppProxy extends ScheduleHandler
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
            boolean destroyed = this.destroyed.getAndSet(true);
            // Later calls find the flag already set and do nothing.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void scheduleNext(int timeOut)
        {
            // The timeout is forwarded unchanged; no unit conversion or range check is done here,
            // so zero or negative values reach native code as they are.
            native_scheduleNext(this.nativeRef, timeOut);
        }
        private native void native_scheduleNext(long _nativeRef, int timeOut);

        @Override
        public void cancel()
        {
            native_cancel(this.nativeRef);
        }
        private native void native_cancel(long _nativeRef);
    }
}
