/*
 * Picks a metering for each frame from an exposure status given by the caller: a pending manual
 * request becomes a SmartMetering, otherwise the face flag alone selects FaceMetering or
 * DefaultMetering, whatever the manual mode.
 */
package sg.vs.libvideo_v2.cam.metering;

import sg.cymeza.voicechat.HEMeteringDelegate;

public final class SwitchMetering extends HEMetering {
    public HEManualType manualType;

    @Override
    public final void processFrame(int width, int height, byte[] frameData) {
        HEMetering meteringManager;
        if (this.manualPending) {
            SmartMetering smartMetering = new SmartMetering(delegate, this.manualType);
            smartMetering.setManualParams(currentManualType, meteringArea, manualArea, manualOptions);
            smartMetering.apply();
            delegate.onMeteringChanged(smartMetering);
            this.manualPending = false;
            // Returning here keeps a manual request from being replaced by a face or default
            // metering in the same frame.
            return;
        }
        if (faceDetected) {
            meteringManager = new FaceMetering(delegate, this.manualType);
        } else {
            meteringManager = new DefaultMetering(delegate, this.manualType);
        }
        meteringManager.setFaceState(meteringArea, faceDetected);
        meteringManager.apply();
        delegate.onMeteringChanged(meteringManager);
    }

    public SwitchMetering(HEMeteringDelegate delegate, ExposureStatus exposureStatus, HEManualType manualType) {
        super(delegate, exposureStatus, manualType);
    }
}
