/*
 * Reacts to each frame in the default exposure state: a pending manual request becomes a
 * SmartMetering, and a detected face in face mode becomes a FaceMetering; either is applied and
 * handed to the delegate, and with neither case nothing changes.
 */
package sg.vs.libvideo_v2.cam.metering;

import sg.cymeza.voicechat.HEMeteringDelegate;

public final class DefaultMetering extends HEMetering {
    public final HEManualType manualType;

    public DefaultMetering(HEMeteringDelegate delegate, HEManualType manualType) {
        super(delegate, ExposureStatus.DEFAULT, manualType);
        this.manualType = manualType;
    }

    @Override
    public final void processFrame(int width, int height, byte[] frameData) {
        // Clearing the flag after the hand-off keeps the same manual request from being rebuilt on
        // the next frame.
        if (this.manualPending) {
            SmartMetering smartMetering = new SmartMetering(this.delegate, this.manualType);
            smartMetering.setManualParams(currentManualType, meteringArea, manualArea, manualOptions);
            smartMetering.apply();
            this.delegate.onMeteringChanged(smartMetering);
            this.manualPending = false;
        } else if (faceDetected && currentManualType.equals(HEManualType.TYPE_MANUAL_FACE)) {
            FaceMetering faceMetering = new FaceMetering(this.delegate, this.manualType);
            faceMetering.setFaceState(meteringArea, faceDetected);
            faceMetering.apply();
            this.delegate.onMeteringChanged(faceMetering);
        }
    }
}
