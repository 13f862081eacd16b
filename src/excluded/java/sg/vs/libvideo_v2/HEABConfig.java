package sg.vs.libvideo_v2;

import java.util.HashMap;

import sg.vs.libvideo_v2.cam.metering.HEManualType;
import sg.vs.libvideo_v2.cam.strategy.indexchoose.HECameraIndexChooseFactory.CameraChooseStrategy;

/** A/B configuration of the camera pipeline; readers and writers lock on this class. */
public final class HEABConfig {
    public static final String bugfixKey = "camera2_capture_cache";
    public static final String serviceKey = "camera2_service";
    public static final String paramKey = "camera_open_param";

    public static final HashMap<String, Integer> configs = new HashMap<>();
    public static final HashMap<String, String> otherConfigs = new HashMap<>();
    public static final HashMap<String, String> inherentCfMap = new HashMap<>();
    public static final HashMap<String, String> configMap = inherentCfMap;

    public static volatile HEManualType manualType = HEManualType.TYPE_MANUAL_CLOSE;
    public static volatile CameraChooseStrategy cameraChooseStrategy = CameraChooseStrategy.DEFAUTL_CHOOSE_MAIN;

    private HEABConfig() {
    }

    /** The int value configured under key, or 0 when none is set. */
    public static synchronized int getIntConfig(String key) {
        Integer value = configs.get(key);
        return value == null ? 0 : value;
    }
}
