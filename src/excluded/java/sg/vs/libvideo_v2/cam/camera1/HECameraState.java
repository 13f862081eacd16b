/*
 * Keeps per-camera zoom and exposure-compensation values in a single process-wide enum instance,
 * keyed by camera ID string. refreshState creates a camera's entry on first write. loadState falls
 * back to 0 for missing values. resetState and resetAllState return values to that default.
 */
package sg.vs.libvideo_v2.cam.camera1;

import java.util.HashMap;

import sg.cymeza.voicechat.VideoLog;
import sg.vs.libvideo_v2.cam.abs.HECameraKey;

public enum HECameraState {

    INSTANCE;

    private final String TAG = "HECameraState";

    /**
     * Entries are added only by refreshState, directly or through resetState, and are removed only
     * all at once by resetAllState.
     */
    private HashMap<String, CameraStatus> mCameraStatusMap = new HashMap<>();

    /**
     * Returns 0 both for a camera with no entry and for any key other than Zoom or
     * ExposureCompensation, so callers cannot tell a stored 0 from a missing value.
     */
    public int loadState(String cameraID, HECameraKey cameraKey) {
        VideoLog.log(TAG, "loadState: cameraID:" + cameraID + "HECameraKey:" + cameraKey);
        if (mCameraStatusMap.containsKey(cameraID)) {
            CameraStatus status = mCameraStatusMap.get(cameraID);
            switch (cameraKey) {
                case Zoom:
                    return status.zoom;
                case ExposureCompensation:
                    return status.exposureCompensation;
                default:
            }
        }
        return 0;
    }

    public void refreshState(String cameraID, HECameraKey cameraKey, int value) {
        VideoLog.log(TAG, "loadState: cameraID:" + cameraID + "HECameraKey:" + cameraKey);
        CameraStatus status;
        if (mCameraStatusMap.containsKey(cameraID)) {
            status = mCameraStatusMap.get(cameraID);
        } else {
            status = new CameraStatus();
            mCameraStatusMap.put(cameraID, status);
        }

        // Keys other than Zoom and ExposureCompensation are ignored, but the camera's entry has
        // already been created above.
        switch (cameraKey) {
            case Zoom:
                status.zoom = value;
                break;
            case ExposureCompensation:
                status.exposureCompensation = value;
                break;
            default:
        }
    }

    public void resetAllState(){
        VideoLog.log(TAG, "resetAllState");
        mCameraStatusMap.clear();
    }

    /**
     * Writes 0 rather than removing the entry, so a camera that had no entry gets one; other keys
     * are ignored.
     */
    public void resetState(String cameraID, HECameraKey cameraKey){
        VideoLog.log(TAG, "resetState: cameraID:" + cameraID + "HECameraKey:" + cameraKey);
        switch (cameraKey) {
            case Zoom:
            case ExposureCompensation:
                refreshState(cameraID, cameraKey, 0);
                break;
            default:
        }
    }

    public final class CameraStatus {
        public int zoom;
        public int exposureCompensation;
    }
}
