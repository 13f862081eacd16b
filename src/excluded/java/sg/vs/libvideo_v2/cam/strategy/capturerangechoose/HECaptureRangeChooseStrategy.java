/*
 * Base for choosing a camera preview FPS range: subclasses report the preview range, list
 * candidate ranges and apply one. applyFpsRange first reports the preview range as a camera
 * attribute; only when that range is the {0,0} default does it pick the candidate with the largest
 * span, apply it, and report and log the outcome under rangeFlag.
 */
package sg.vs.libvideo_v2.cam.strategy.capturerangechoose;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import sg.cymeza.voicechat.MediaReporter;
import sg.cymeza.voicechat.Logger;
import sg.vs.libvideo_v2.HEABConfig;

public abstract class HECaptureRangeChooseStrategy {
    public static final int[] defaultFpsRange = {0, 0};
    public int rangeFlag;

    public static enum CaptureRangeFormat {
        SCALE,
        NORMAL,
        EMPTY
    }

    public static enum CaptureRangeSettedType {
        ONLINE,
        MAX_ENCODE,
        DEBUG
    }

    public abstract String describeError(String message);

    public abstract int[] getPreviewRange();

    public abstract List<int[]> getSuitableRanges();

    public abstract int setFpsRange(int[] range);

    public final void applyFpsRange() {
        int[] previewRange = getPreviewRange();
        HashMap<String, String> params = new HashMap<>();
        params.put("preview_fps_default", "(" + previewRange[0] + "," + previewRange[1] + ")");
        MediaReporter.reportCameraAttributes(params);
        // A preview range other than {0,0} ends the method here, so a candidate is chosen only
        // when the preview gives the default.
        if (!Arrays.equals(defaultFpsRange, previewRange)) {
            HashMap configs = HEABConfig.configs;
            synchronized (HEABConfig.class) {
                return;
            }
        }
        List<int[]> suitableRanges = getSuitableRanges();
        if (suitableRanges == null || suitableRanges.isEmpty()) {
            return;
        }
        // Pick the widest range; later entries win ties
        int[] choosed = null;
        int maxEnd = Integer.MIN_VALUE;
        // start holds the span, end minus the first element; for candidates [15,30] and [24,30]
        // the spans are 15 and 6, so [15,30] is chosen.
        for (int[] entry : suitableRanges) {
            int end = entry[1];
            int start = end - entry[0];
            if (start >= maxEnd) {
                choosed = entry;
                maxEnd = start;
            }
        }
        if (choosed == null) {
            RuntimeException e = new RuntimeException("Suitable FPSRange empty");
            String info = describeError("suitableFPSRange is empty");
            MediaReporter.reportCameraException(rangeFlag, e, info);
            Logger.info("HECaptureRangeChooseStrategy", "No suitable FPS range");
            return;
        }
        // The setFpsRange result is only put into the log and the report, which is sent whether or
        // not setting succeeded.
        int result = setFpsRange(choosed);
        RuntimeException e2 = new RuntimeException("Default FPSRange empty");
        String info2 = describeError("Default FPSRange is empty,set " + Arrays.toString(choosed) + " setSuccessed:" + result);
        MediaReporter.reportCameraException(rangeFlag, e2, info2);
        Logger.info("HECaptureRangeChooseStrategy", "FPS range set to " + Arrays.toString(choosed) + " setSuccessed:" + result);
    }
}
