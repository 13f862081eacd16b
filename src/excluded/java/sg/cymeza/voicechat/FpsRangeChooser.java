/*
 * Adapts a legacy Camera preview to the HECaptureRangeChooseStrategy base. The base reads the
 * supported and current FPS ranges from the Camera.Parameters, and a chosen range is applied
 * through the camera characteristics object rather than the parameters. Error text is formatted by
 * the camera controller.
 */
package sg.cymeza.voicechat;

import android.hardware.Camera;

import java.util.Arrays;
import java.util.List;

import sg.vs.libvideo_v2.cam.strategy.capturerangechoose.HECaptureRangeChooseStrategy;

public final class FpsRangeChooser extends HECaptureRangeChooseStrategy {
    public final CameraController controller;
    public final Camera.Parameters parameters;
    public final CameraCapabilities characteristics;

    public FpsRangeChooser(CameraController controller, Camera.Parameters parameters, Camera1Characteristics characteristics) {
        super();
        this.controller = controller;
        this.parameters = parameters;
        this.characteristics = characteristics;
        // rangeFlag is a field of the base strategy and is set to 1 for every instance.
        this.rangeFlag = 1;
    }

    @Override
    public final List<int[]> getSuitableRanges() {
        return this.parameters.getSupportedPreviewFpsRange();
    }

    @Override
    public final String describeError(String s) {
        return this.controller.buildLogMessage(s, null);
    }

    @Override
    public final int[] getPreviewRange() {
        // getPreviewFpsRange writes the minimum and maximum into the two slots; Camera1 expresses
        // both as frames per second times 1000.
        int[] range = new int[2];
        this.parameters.getPreviewFpsRange(range);
        return range;
    }

    @Override
    public final int setFpsRange(int[] range) {
        CameraLog.debug("HEFpsRangeChooser", "FPS range set to " + Arrays.toString(range));
        // The result of setPreviewFpsRange is passed back to the strategy unchanged.
        return this.characteristics.setPreviewFpsRange(range);
    }
}
