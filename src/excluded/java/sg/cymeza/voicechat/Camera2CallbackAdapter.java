/*
 * Adapts a camera-2 operator to DeviceCapabilities. Every method except getDeviceId and
 * findBestMatch forwards to operator.delegate.applyKey with the operator's handle, a camera key
 * and an int payload, and returns the int that applyKey gives back. Touch-area calls pack a Rect
 * and a weight with toRectArray, the combined call passes four raw coordinates, and the calls
 * without a region pass a null payload.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;

import java.util.List;

import sg.vs.libvideo_v2.cam.abs.HECameraKey;
import sg.vs.libvideo_v2.cam.camera2.HECamera2Operator;

public final class Camera2CallbackAdapter implements DeviceCapabilities {

    public final HECamera2Operator operator;

    public Camera2CallbackAdapter(HECamera2Operator operator) {
        this.operator = operator;
    }

    // Packs the region bounds followed by the weight; all zeros when no region is given.
    public static int[] toRectArray(int weight, Rect region) {
        // Example: left 10, top 20, right 110, bottom 220 with weight 1000 give [10, 20, 110, 220,
        // 1000].
        int[] rectArray = new int[5];
        if (region != null) {
            rectArray[0] = region.left;
            rectArray[1] = region.top;
            rectArray[2] = region.right;
            rectArray[3] = region.bottom;
            rectArray[4] = weight;
        }
        return rectArray;
    }

    /**
     * A null list gives 0 and the metering state is not read; otherwise one value is appended and
     * 1 is returned.
     */
    @Override
    public int findBestMatch(List<Integer> list) {
        if (list == null) {
            return 0;
        }
        list.add(Integer.valueOf(this.operator.getMeteringState().value));
        return 1;
    }

    /**
     * Sends the FocusTouch key with the packed region, so a null region sends five zeros.
     */
    @Override
    public int getRegionScore(int weight, Rect region) {
        HECamera2Operator cameraOperator = this.operator;
        return cameraOperator.delegate.applyKey(cameraOperator.handle, HECameraKey.FocusTouch.key(), toRectArray(weight, region), null);
    }

    /**
     * Uses the same key as getRegionScore, but with a null payload.
     */
    @Override
    public int getMaxValue() {
        HECamera2Operator cameraOperator = operator;
        return cameraOperator.delegate.applyKey(cameraOperator.handle, HECameraKey.FocusTouch.key(), null, null);
    }

    /**
     * Passes the four ints in the given order, with no weight.
     */
    @Override
    public int computeScore(int x1, int y1, int x2, int y2) {
        HECamera2Operator cameraOperator = operator;
        return cameraOperator.delegate.applyKey(cameraOperator.handle, HECameraKey.ExposureFocusTouch.key(), new int[]{x1, y1, x2, y2}, null);
    }

    @Override
    public String getDeviceId() {
        return this.operator.deviceId;
    }

    /**
     * Like getRegionScore, but under the ExposureTouch key.
     */
    @Override
    public int getRegionValue(int weight, Rect region) {
        HECamera2Operator cameraOperator = operator;
        return cameraOperator.delegate.applyKey(cameraOperator.handle, HECameraKey.ExposureTouch.key(), toRectArray(weight, region), null);
    }

    /**
     * Sends the ExposureTouch key with a null payload.
     */
    @Override
    public int getMinValue() {
        HECamera2Operator cameraOperator = operator;
        return cameraOperator.delegate.applyKey(cameraOperator.handle, HECameraKey.ExposureTouch.key(), null, null);
    }
}
