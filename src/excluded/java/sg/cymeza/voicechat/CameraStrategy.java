/*
 * Counts a device's front and back cameras once, in the constructor, and records the first and
 * last index of each facing. The camera2 enumeration runs when apiLevel is 2, and the legacy
 * Camera API runs otherwise. getProperCameraIndex then chooses a camera from the recorded last
 * indices, falling back to the other facing and then to a fixed default.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public abstract class CameraStrategy implements CameraIndexStrategy {
    /**
     * The value 2 selects the camera2 enumeration in the constructor; any other value uses the
     * legacy Camera API.
     */
    public final int apiLevel;
    public final Context context;
    /**
     * These fields are filled only by the constructor; -1 in an index field means no camera of
     * that facing was found.
     */
    public int backCameraCount;
    public int firstBackCameraIndex;
    public int firstFrontCameraIndex;
    public int frontCameraCount;
    public int lastBackCameraIndex;
    public int lastFrontCameraIndex;

    public CameraStrategy(Context context, int i) {
        this.apiLevel = i;
        this.context = context;
        this.backCameraCount = 0;
        this.frontCameraCount = 0;
        this.firstFrontCameraIndex = -1;
        this.firstBackCameraIndex = -1;
        this.lastFrontCameraIndex = -1;
        this.lastBackCameraIndex = -1;
        int i2 = 0;
        if (i == 2) {
            // camera2 path: each id's LENS_FACING is read, where 0 is front and 1 is back in
            // camera2; other values, such as external, are skipped.
            CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
            try {
                String[] cameraIdList = cameraManager.getCameraIdList();
                MediaReporter.reportCameraNums(this.apiLevel, cameraIdList.length + "");
                int length = cameraIdList.length;
                for (int i3 = 0; i3 < length; i3++) {
                    String str = cameraIdList[i3];
                    Integer num = (Integer) cameraManager.getCameraCharacteristics(str).get(CameraCharacteristics.LENS_FACING);
                    // An id whose facing is null is left uncounted.
                    if (num != null) {
                        int intValue = num.intValue();
                        if (intValue != 0) {
                            if (intValue != 1) {
                                continue;
                            } else {
                                if (this.firstBackCameraIndex == -1) {
                                    // Ids are parsed as integers so they can serve as indices. A
                                    // non-numeric id throws NumberFormatException, which the catch
                                    // below logs, leaving the fields filled only for the ids
                                    // handled before it.
                                    this.firstBackCameraIndex = Integer.parseInt(str);
                                }
                                this.lastBackCameraIndex = Integer.parseInt(str);
                                this.backCameraCount++;
                            }
                        } else {
                            if (this.firstFrontCameraIndex == -1) {
                                this.firstFrontCameraIndex = Integer.parseInt(str);
                            }
                            this.lastFrontCameraIndex = Integer.parseInt(str);
                            this.frontCameraCount++;
                        }
                    }
                }
                // Returns here so the legacy enumeration below runs only for other API levels.
                return;
            } catch (Exception e) {
                Logger5.logError("HEBaseStrategy", "Failed to parse cameraId: ", e);
                return;
            }
        }
        // Legacy path: indices run from 0 to n-1, and in this API facing 1 means front and 0 means
        // back, the reverse of camera2.
        int numberOfCameras = Camera.getNumberOfCameras();
        MediaReporter.reportCameraNums(this.apiLevel, String.valueOf(numberOfCameras));
        // A single CameraInfo is reused and overwritten on every iteration.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        while (i2 < numberOfCameras) {
            Camera.getCameraInfo(i2, cameraInfo);
            int i4 = cameraInfo.facing;
            if (i4 == 1) {
                if (this.firstFrontCameraIndex == -1) {
                    this.firstFrontCameraIndex = i2;
                }
                this.lastFrontCameraIndex = i2;
                this.frontCameraCount++;
            } else if (i4 == 0) {
                if (this.firstBackCameraIndex == -1) {
                    this.firstBackCameraIndex = i2;
                }
                this.lastBackCameraIndex = i2;
                this.backCameraCount++;
            }
            i2++;
        }
    }

    /**
     * Prefers the last camera of the requested facing, then the last camera of the other facing,
     * then 0 for front or 1 for back. Example: if front is requested, there is no front camera and
     * the back indices are 0 and 2, it returns 2; with no cameras at all it returns 0.
     */
    public final int getProperCameraIndex(boolean z) {
        Logger5.log("HEBaseStrategy", "[getProperCameraIndex] " +
                "isFrontCamera:" +
                z +
                "," +
                "mFrontCameraIndex: " +
                this.lastFrontCameraIndex +
                " mBackCameraIndex: " +
                this.lastBackCameraIndex);

        if (z) {
            int i = this.lastFrontCameraIndex;
            return i == -1 ? this.lastBackCameraIndex != -1 ? this.lastBackCameraIndex : 0 : i;
        }
        int i2 = this.lastBackCameraIndex;
        return i2 == -1 ? this.lastFrontCameraIndex != -1 ? this.lastFrontCameraIndex : 1 : i2;
    }

    /**
     * Implements CameraIndexStrategy with the same last-index-with-fallback rule.
     */
    @Override
    public int getCameraIndex(boolean z) {
        return getProperCameraIndex(z);
    }
}
