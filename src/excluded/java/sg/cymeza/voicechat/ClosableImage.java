/*
 * Image wrapper whose state is the image field: null means closed, so it reads as closed both
 * before an image is set and after close. Every accessor locks on this object and returns 0 once
 * closed.
 */
package sg.cymeza.voicechat;

public final class ClosableImage extends df1 {
    public ImageHolder image;

    @Override
    public synchronized int x() {
        if (isClosed()) {
            return 0;
        }
        return image.getSizeInBytes();
    }

    @Override
    public synchronized int getWidth() {
        if (isClosed()) {
            return 0;
        }
        return image.content.getWidth();
    }

    @Override
    public synchronized int getHeight() {
        if (isClosed()) {
            return 0;
        }
        return image.content.getHeight();
    }

    @Override
    public void close() {
        ImageHolder closedReference;
        synchronized (this) {
            closedReference = image;
            if (closedReference == null) {
                return;
            }
            image = null;
        }
        // Release runs outside the lock, and only once per held image, because the field was
        // already cleared inside it; a repeat close finds null and returns early.
        closedReference.release();
    }

    @Override
    public synchronized boolean isClosed() {
        return image == null;
    }
}
