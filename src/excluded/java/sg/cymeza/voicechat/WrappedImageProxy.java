/*
 * Decorates a camera image source so that images it hands out carry their size and optional
 * capture metadata. Size, format, surface and close calls pass straight to the delegate. Both
 * acquire methods route results through wrapImage(). Listeners are wrapped in a ForwardingListener
 * built with this proxy. pendingMetadata is the only mutable state and is set from outside before
 * an acquire.
 */
package sg.cymeza.voicechat;

import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class WrappedImageProxy implements CameraImageSource {
    /**
     * Public and mutable; within this class only wrapImage() reads it and resets it to null.
     */
    public ImageCaptureRequest pendingMetadata;
    public final CameraImageSource delegate;

    public WrappedImageProxy(CameraImageSource delegate) {
        this.delegate = delegate;
    }

    @Override // sg.cymeza.voicechat.CameraImageSource
    public final int getFormat() {
        return this.delegate.getFormat();
    }

    @Override // sg.cymeza.voicechat.CameraImageSource
    public final androidx.camera.core.d acquireNextImage() {
        androidx.camera.core.d acquireNextImage;
        // Yields null when the delegate has no image, because wrapImage() passes null straight
        // through.
        acquireNextImage = wrapImage(this.delegate.acquireNextImage());
        return acquireNextImage;
    }

    @Override // sg.cymeza.voicechat.CameraImageSource
    public final void close() {
        this.delegate.close();
    }

    @Override // sg.cymeza.voicechat.CameraImageSource
    public final int getHeight() {
        return this.delegate.getHeight();
    }

    @Override // sg.cymeza.voicechat.CameraImageSource
    public final int getWidth() {
        return this.delegate.getWidth();
    }

    @Override // sg.cymeza.voicechat.CameraImageSource
    public final void setImageListener(CameraImageSource.ImageListener listener, Executor executor) {
        ForwardingListener forwardingListener;
        // The delegate is given the forwarding listener, not the caller's, and that listener is
        // built with this proxy as well as the original.
        forwardingListener = new ForwardingListener(this, listener);
        this.delegate.setImageListener(forwardingListener, executor);
    }

    @Override // sg.cymeza.voicechat.CameraImageSource
    public final void clearImageListener() {
        this.delegate.clearImageListener();
    }

    @Override // sg.cymeza.voicechat.CameraImageSource
    public final int getMaxImages() {
        return this.delegate.getMaxImages();
    }

    @Override // sg.cymeza.voicechat.CameraImageSource
    public final Surface getSurface() {
        return this.delegate.getSurface();
    }

    @Override // sg.cymeza.voicechat.CameraImageSource
    public final androidx.camera.core.d acquireLatestImage() {
        androidx.camera.core.d acquireLatestImage;
        acquireLatestImage = wrapImage(this.delegate.acquireLatestImage());
        return acquireLatestImage;
    }

    // Wraps the image with its size and the pending tag, which is consumed once.
    public final SizedImageProxy wrapImage(androidx.camera.core.d image) {
        // A null image returns before pendingMetadata is cleared, so the metadata stays for the
        // next non-null image.
        if (image == null) {
            return null;
        }
        TagMap tags;
        if (this.pendingMetadata == null) {
            tags = TagMap.EMPTY;
        } else {
            ImageCaptureRequest imageCaptureRequest = this.pendingMetadata;
            String str = (String) imageCaptureRequest.tag;
            // Only the first planeList element becomes the tag value, keyed by the request's tag
            // string; get(0) needs a non-empty list.
            Object obj = imageCaptureRequest.planeList.get(0);
            TagMap tagMap = TagMap.EMPTY;
            ArrayMap arrayMap = new ArrayMap();
            arrayMap.put(str, obj);
            tags = new TagMap(arrayMap);
        }
        this.pendingMetadata = null;
        // The size comes from the image itself, so a 640x480 image gets Size(640, 480); the tags
        // are combined with the value from image.f0().u().
        return new SizedImageProxy(image, new Size(image.getWidth(), image.getHeight()), new DelegatingExifSource(new CaptureMetadataWrapper(null, tags, image.f0().u())));
    }
}
