/*
 * Hands each image from a CameraImageSource to the wrapped processor, first incrementing its field
 * x inside a block synchronized on its z, then calling e with the image.
 */
package sg.cymeza.voicechat;

public final class CameraFrameCallback implements CameraImageSource.ImageListener {
    public final androidx.camera.core.e processor;

    public CameraFrameCallback(androidx.camera.core.e processor) {
        this.processor = processor;
    }

    @Override
    public final void onImage(CameraImageSource cameraImageSource) {
        androidx.camera.core.e processor = this.processor;
        synchronized (processor.z) {
            processor.x += 1;
        }
        processor.e(cameraImageSource);
    }
}
