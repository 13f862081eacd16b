package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import sg.vs.libvideo_v2.cam.camera2.Camera2Controller;
import sg.vs.libvideo_v2.cam.strategy.capturerangechoose.HECaptureRangeChooseStrategy;

// Capture range strategy that reads and sets the fps ranges through the Camera2 controller.
public final class SessionConfig2 extends HECaptureRangeChooseStrategy {
    public Camera2Controller camera;

    public Camera2Impl translator;

    /**
     * getFpsRanges fills a flat list of min, max values, which is regrouped into pairs. [15, 30,
     * 30, 30] becomes {15,30}, {30,30}. An odd trailing value is dropped.
     */
    @Override
    public final List<int[]> getSuitableRanges() {
        ArrayList<Integer> original = new ArrayList<>();
        camera.getFpsRanges(original);
        List<int[]> res = new ArrayList<>();
        int[] prev = null;
        for (int i = 0; i < original.size(); i++) {
            if (i % 2 == 0) {
                prev = new int[2];
                prev[0] = original.get(i);
            } else {
                prev[1] = original.get(i);
                res.add(prev);
            }
        }
        return res;
    }

    @Override
    public final String describeError(String clsName) {
        return translator.buildErrorMessage(clsName, null);
    }

    /**
     * Expects at least two values: the minimum first, then the maximum.
     */
    @Override
    public final int[] getPreviewRange() {
        int[] res = new int[2];
        ArrayList<Integer> orig = new ArrayList<>();
        camera.getPreviewFpsRange(orig);
        res[0] = orig.get(0);
        res[1] = orig.get(1);
        return res;
    }

    /**
     * A null range returns -1 without touching the camera.
     */
    @Override
    public final int setFpsRange(int[] range) {
        return range != null ? camera.setFpsRange(range) : -1;
    }
}
