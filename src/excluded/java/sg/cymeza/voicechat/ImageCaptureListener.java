/*
 * Takes the latest image from the source each time one is ready and passes it to the processor. If
 * the source returns null, or throws IllegalStateException while reading, it instead reports a
 * capture error for the processor's current request, if there is one.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.ImageCaptureException;

/** Passes the latest image of a {@link CameraImageSource} on to its processor. */
public final class ImageCaptureListener implements CameraImageSource.ImageListener {
    public final ImageCaptureProcessor owner;

    public ImageCaptureListener(ImageCaptureProcessor imageCaptureProcessor) {
        this.owner = imageCaptureProcessor;
    }

    @Override
    public final void onImageAvailable(final CameraImageSource imageReader) {
        ImageCaptureProcessor imageCaptureProcessor = this.owner;

        try {
            androidx.camera.core.d acquiredImage = imageReader.acquireLatestImage();

            // A null image with no current request is dropped without any report, since there is
            // no request id to attach the error to.
            if (acquiredImage != null) {
                imageCaptureProcessor.onImageAcquired(acquiredImage);
            } else if (imageCaptureProcessor.currentRequest != null) {
                ImageCaptureRequest currentRequest = imageCaptureProcessor.currentRequest;
                imageCaptureProcessor.onCaptureError(new CaptureResult2(currentRequest.requestId,
                        new ImageCaptureException(2, "Failed to acquire latest image", null)));
            }
        } catch (IllegalStateException e) {
            // Same error code and message as the null-image case, but the caught exception is kept
            // as the cause.
            if (imageCaptureProcessor.currentRequest != null) {
                ImageCaptureRequest currentRequest = imageCaptureProcessor.currentRequest;
                imageCaptureProcessor.onCaptureError(new CaptureResult2(currentRequest.requestId,
                        new ImageCaptureException(2, "Failed to acquire latest image", e)));
            }
        }
    }
}
