/*
 * Base for images that are closed explicitly and counted through refCount, reporting size, image
 * info and data source. finalize is a backstop: an instance collected while still open logs a
 * warning with its class and identity hash, then is closed.
 */
package sg.cymeza.voicechat;

import java.io.Closeable;

public abstract class CloseableImage implements Closeable, SizedItem {
    public int refCount;
    /**
     * Starts as UNKNOWN until assigned; getDataSource returns it.
     */
    public ReasonCode extras = ReasonCode.UNKNOWN;

    @Override
    public abstract void close();

    @Override
    public final void finalize() throws Throwable {
        if (isClosed()) {
            return;
        }
        AppLogger2.logWarnTagged("CloseableImage", "finalize: %s %x still open.", getClass().getSimpleName(),
                System.identityHashCode(this));
        try {
            close();
        } finally {
            // Runs even if close() throws, so the superclass finalizer is still reached.
            super.finalize();
        }
    }

    public abstract boolean isClosed();

    public ChannelSettings getImageInfo() {
        return ChannelSettings.UNLIMITED;
    }

    @Override
    public final ReasonCode getDataSource() {
        return this.extras;
    }

    public abstract int getSizeInBytes();

    @Override
    public final int getItemCount() {
        return this.refCount;
    }
}
