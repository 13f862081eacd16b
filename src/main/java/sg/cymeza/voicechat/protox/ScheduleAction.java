/*
 * Wraps one action that takes no arguments and returns nothing. A proxy subclass runs it by
 * calling into a native object through its handle. That native object is released once, either by
 * explicit destroy or during finalization.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ScheduleAction {

    public abstract void doAction();

    public static final class CppProxy extends ScheduleAction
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
            // Only the first release reaches nativeDestroy.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void doAction()
        {
            native_doAction(this.nativeRef);
        }
        private native void native_doAction(long _nativeRef);
    }
}
