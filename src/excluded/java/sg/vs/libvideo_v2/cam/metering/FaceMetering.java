/*
 * Chooses, per frame while a face is known to exist, which metering the delegate should switch to:
 * a pending manual request wins, then face tracking in face mode, then a one-time keep in smart
 * mode, and otherwise DefaultMetering.
 */
package sg.vs.libvideo_v2.cam.metering;

import sg.cymeza.voicechat.HEMeteringDelegate;

public final class FaceMetering extends HEMetering {
    public final HEManualType manualType;

    public FaceMetering(HEMeteringDelegate delegate, HEManualType manualType) {
        super(delegate, ExposureStatus.FACE_EXIST, manualType);
        this.manualType = manualType;
    }

    @Override
    public final void processFrame(int width, int height, byte[] frameData) {
        if (this.manualPending) {
            SmartMetering smartMetering = new SmartMetering(this.delegate, this.manualType);
            smartMetering.setManualParams(currentManualType, meteringArea, manualArea, manualOptions);
            smartMetering.apply();
            this.delegate.onMeteringChanged(smartMetering);
        } else if (faceDetected && currentManualType.equals(HEManualType.TYPE_MANUAL_FACE)) {
            FaceMetering faceMetering = new FaceMetering(this.delegate, this.manualType);
            faceMetering.setFaceState(meteringArea, faceDetected);
            faceMetering.apply();
            this.delegate.onMeteringChanged(faceMetering);
        } else if (faceDetected && currentManualType.equals(HEManualType.TYPE_MANUAL_SMART) && !smartApplied) {
            // Keep the current metering once for smart mode
            this.delegate.onMeteringChanged(this);
            smartApplied = true;
        } else {
            // Any other frame, including one with no face, swaps in DefaultMetering, passing on
            // the current area and face state.
            DefaultMetering defaultMetering = new DefaultMetering(this.delegate, this.manualType);
            defaultMetering.setFaceState(meteringArea, faceDetected);
            defaultMetering.apply();
            this.delegate.onMeteringChanged(defaultMetering);
            smartApplied = false;
        }
    }
}
