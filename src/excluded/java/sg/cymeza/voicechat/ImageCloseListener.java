/*
 * Passes an image callback on to the reader's listener u. Under the reader's lock z it first
 * decrements y, and it closes the reader when x is set and y reaches zero.
 */
package sg.cymeza.voicechat;

public final class ImageCloseListener implements androidx.camera.core.b.z {

    public final androidx.camera.core.h reader;

    public ImageCloseListener(androidx.camera.core.h reader) {
        this.reader = reader;
    }

    @Override
    public final void y(androidx.camera.core.d image) {
        androidx.camera.core.h reader = this.reader;
        androidx.camera.core.b.z listener;
        synchronized (reader.z) {
            int remaining = --reader.y;
            if (reader.x && remaining == 0) {
                reader.close();
            }
            listener = reader.u;
        }
        // The listener is called after the lock is released, and skipped when none is set.
        if (listener != null) {
            listener.y(image);
        }
    }
}
