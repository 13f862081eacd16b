/*
 * Keeps a shared MeteringState in step with camera events and passes each callback on to the
 * state's meterListener when one is set. A status-1 event reads camera parameters out of the
 * parallel values/keys arrays into the state's fields, or zeroes those fields when the camera
 * status is 2. Preview frames feed the metering delegate first, using the fields written here, so
 * frames only carry useful sizes after a status-1 event with camera status 1.
 */
package sg.cymeza.voicechat;

import sg.vs.libvideo_v2.cam.abs.HEDeviceParam;
import sg.vs.libvideo_v2.cam.abs.HEProperties;
import sg.vs.libvideo_v2.cam.metering.HEManualType;
import sg.vs.libvideo_v2.cam.metering.MeteringDelegate;

public final class CameraStateListener implements CameraCallback {
    public final MeteringState cameraState;

    public CameraStateListener(MeteringState state) {
        this.cameraState = state;
    }

    @Override
    public final int[] getPreviewData(int i, int i2, int i3, int[] iArr) {
        // Without a listener an empty array is returned, so callers never receive null.
        return this.cameraState.meterListener != null ? this.cameraState.meterListener.getPreviewData(i, i2, i3, iArr) : new int[0];
    }

    @Override
    public final void onCameraStatusChanged(int type, String cameraId, int status, int[] values, int[] keys, Object arg) {
        int[] value;
        MeteringState state = this.cameraState;
        // Only status 1 carries parameters; any other status goes straight to forwarding.
        if (status == 1) {
            int[] statusVals = HEProperties.extractParamValues(HEDeviceParam.CAMERA_STATUS, values, keys);
            if (statusVals != null) {
                // Camera status 1 fills the fields from whichever parameters are present and 2
                // clears them all; any other camera status leaves the state untouched.
                int cameraStatus = statusVals[0];
                if (cameraStatus == 1) {
                    int[] facingFront = HEProperties.extractParamValues(HEDeviceParam.FACING_FRONT, values, keys);
                    // locked is true only when the FACING_FRONT entry exists, is non-empty and its
                    // first value is 1; a missing entry gives false.
                    state.locked = (facingFront != null && facingFront.length != 0 && facingFront[0] == 1);
                    value = HEProperties.extractParamValues(HEDeviceParam.AUTO_FOCUS_SUPPORTED, values, keys);
                    // A missing or empty entry falls back to 0, here and for meterY below.
                    state.meterWidth = value == null || value.length == 0 ? 0 : value[0];
                    value = HEProperties.extractParamValues(HEDeviceParam.ORIENTATION, values, keys);
                    state.meterY = value == null || value.length == 0 ? 0 : value[0];
                    value = HEProperties.extractParamValues(HEDeviceParam.PREVIEW_SIZE, values, keys);
                    // PREVIEW_SIZE supplies two values: the first goes to meterHeight and the
                    // second to meterX. When the entry is absent, both keep their previous values.
                    if (value != null) {
                        state.meterHeight = value[0];
                        state.meterX = value[1];
                    }
                } else if (cameraStatus == 2) {
                    state.meterWidth = 0;
                    state.locked = false;
                    state.meterY = 0;
                    state.meterHeight = 0;
                    state.meterX = 0;
                }
            }
        }
        // Forwarding happens after the state update. With no listener the event is only logged.
        if (state.meterListener != null) {
            state.meterListener.onCameraStatusChanged(type, cameraId, status, values, keys, arg);
        } else {
            Logger5.warn("HEOperatorHelper", "onCameraStatusChanged mOutListener is null");
        }
    }

    @Override
    public final void onPreviewFrame(long j, String cameraId, byte[] data) {
        // Frames reach the metering delegate only when one exists and the manual type comes after
        // TYPE_MANUAL_CLOSE in the enum order.
        if (this.cameraState.meter != null && this.cameraState.manualType.ordinal() > HEManualType.TYPE_MANUAL_CLOSE.ordinal()) {
            MeteringState state = this.cameraState;
            MeteringDelegate meteringManager = state.meter;
            int rotation = state.meterHeight;
            int format = state.meterX;
            // The enabled check and the call hold one lock on the delegate, so other code that
            // synchronizes on it cannot switch manual metering off between them.
            synchronized (meteringManager) {
                if (meteringManager.isManualEnabled()) {
                    meteringManager.getMetering().onPreviewData(rotation, format, data);
                }
            }
        }
        // The listener gets every frame, whether or not metering used it.
        if (this.cameraState.meterListener != null) {
            this.cameraState.meterListener.onPreviewFrame(j, cameraId, data);
        }
    }
}
