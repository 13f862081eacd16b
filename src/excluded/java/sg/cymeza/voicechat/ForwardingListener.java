/*
 * Adapts image-available callbacks for a WrappedImageProxy: whichever source fires, the stored
 * listener receives the proxy, so listeners registered through the proxy see it as the source.
 */
package sg.cymeza.voicechat;

public final class ForwardingListener implements CameraImageSource.ImageListener {
    public final CameraImageSource.ImageListener listener;
    public final WrappedImageProxy proxy;

    public ForwardingListener(WrappedImageProxy proxy, CameraImageSource.ImageListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public final void onImageAvailable(CameraImageSource source) {
        // reports the wrapping proxy rather than the source it wraps
        this.listener.onImageAvailable(this.proxy);
    }
}
