/*
 * Passes the given object to the superclass and lets close() reach super.close() only once.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ClosableImageProxy extends androidx.camera.core.b {

    public final AtomicBoolean closed;

    public ClosableImageProxy(androidx.camera.core.d dVar) {
        super(dVar);
        this.closed = new AtomicBoolean(false);
    }

    @Override
    public final void close() {
        // getAndSet lets only the first caller through, even when threads race to close.
        if (this.closed.getAndSet(true)) {
            return;
        }
        super.close();
    }
}
