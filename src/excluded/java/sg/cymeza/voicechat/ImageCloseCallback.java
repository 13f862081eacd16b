/*
 * Closes the held image when an operation fails and does nothing on success.
 */
package sg.cymeza.voicechat;

public final class ImageCloseCallback implements ResultCallback9 {
    public final androidx.camera.core.d image;

    public ImageCloseCallback(androidx.camera.core.d image) {
        this.image = image;
    }

    @Override
    public final void onFailure(Throwable t) {
        try {
            image.close();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final void onSuccess(Object result) {
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged, even
        // a checked one.
        throw (T) thrown;
    }
}
