/*
 * Forwards the newest image from a CameraImageSource to the ZslController's image controller each
 * time the source reports that one is available.
 */
package sg.cymeza.voicechat;

public final class ZslImageListener implements CameraImageSource.ImageListener {
    public final ZslController controller;

    public ZslImageListener(ZslController zslController) {
        this.controller = zslController;
    }

    @Override // sg.cymeza.voicechat.CameraImageSource.ImageListener
    public final void onImageAvailable(CameraImageSource cameraImageSource) {
        ZslController zslController = this.controller;
        try {
            androidx.camera.core.d acquireLatestImage = cameraImageSource.acquireLatestImage();
            // acquireLatestImage can return null, and in that case nothing is forwarded.
            if (acquireLatestImage != null) {
                zslController.imageController.handleImage(acquireLatestImage);
            }
        } catch (IllegalStateException e) {
            Logger7.error("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
        }
    }
}
