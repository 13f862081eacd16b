/*
 * Sensor task that opens each camera in turn and records its CameraInfo plus either its full
 * Parameters or just its first supported picture size. The list and its size are stored under
 * "cameras" and "cameraCount". Callers set fetchPictureSizes and the matching list before stop
 * runs. permissions is handed back as-is from getRequiredPermissions.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public final class CameraInfoCollector extends BaseSensorTask
{
    /**
     * Selects the mode: true fills cameraSizes with CameraSizeInfo entries, and false fills
     * cameraParams with CameraParamsInfo entries.
     */
    public boolean fetchPictureSizes;
    public int cameraCount;
    public ArrayList<CameraParamsInfo> cameraParams;
    public ArrayList<CameraSizeInfo> cameraSizes;
    /**
     * Returned unchanged by getRequiredPermissions, so it stays null unless the caller assigns it.
     */
    public String[] permissions;

    public CameraInfoCollector(Context context, String tag) {
        super(context, tag);
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final String[] getRequiredPermissions() {
        return this.permissions;
    }

    @Override
    public final void start() {
    }

    /**
     * The collection happens here and start() does nothing. The list for the chosen mode must be
     * non-null, and it is appended to rather than cleared.
     */
    @Override
    public final void stop() {
        try {
            // The count is read once, and IDs 0 to count-1 are opened in order. With 2 cameras,
            // the loop opens 0 and then 1, and publishes when i reaches 2.
            this.cameraCount = Camera.getNumberOfCameras();
            int i = 0;
            while(true) {
                int count = this.cameraCount;
                boolean fetchSizes = this.fetchPictureSizes;
                ArrayList<CameraSizeInfo> cameraSizesInfo = this.cameraSizes;
                ArrayList<CameraParamsInfo> cameraParamsInfo = this.cameraParams;
                // The published count is the list's size, not cameraCount, so any entries already
                // in the list are counted too.
                if(i >= count) {
                    if(fetchSizes) {
                        this.put(cameraSizesInfo.size(), "cameraCount");
                        this.put(cameraSizesInfo, "cameras");
                        return;
                    }

                    this.put(cameraParamsInfo.size(), "cameraCount");
                    this.put(cameraParamsInfo, "cameras");
                    return;
                }

                // If Camera.open or any later call throws, the catch ends the whole run, and
                // nothing is put even for cameras already read.
                Camera camera = Camera.open(i);
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if(fetchSizes) {
                    CameraSizeInfo cameraSizeInfo = new CameraSizeInfo();
                    cameraSizeInfo.maxPictureSize = "0*0";
                    List<Camera.Size> pictureSizes = camera.getParameters().getSupportedPictureSizes();
                    // Only the first supported size is used, and it is written height first. A
                    // first size of 4000 wide by 3000 high gives "3000*4000"; an empty list leaves
                    // "0*0".
                    if(pictureSizes.size() != 0) {
                        cameraSizeInfo.maxPictureSize = pictureSizes.get(0).height + "*" + pictureSizes.get(0).width;
                    }

                    cameraSizeInfo.cameraInfo = cameraInfo;
                    cameraSizesInfo.add(cameraSizeInfo);
                }
                else {
                    CameraParamsInfo cameraParamsInfo1 = new CameraParamsInfo();
                    cameraParamsInfo1.cameraInfo = cameraInfo;
                    cameraParamsInfo1.parameters = camera.getParameters();
                    cameraParamsInfo.add(cameraParamsInfo1);
                }

                // release frees this camera before the next ID is opened.
                camera.stopPreview();
                camera.release();
                ++i;
            }
        } catch (Throwable e) {
            // any camera failure ends the collection without reporting
        }
    }

    /**
     * Pairs one camera's CameraInfo with its full Parameters. toString relies on each object's own
     * toString.
     */
    public final class CameraParamsInfo {
        public Camera.CameraInfo cameraInfo;
        public Camera.Parameters parameters;

        @Override
        public final String toString() {
            return "{cameraInfo: " + this.cameraInfo + ", parameters:" + this.parameters + "}";
        }
    }

    public final class CameraSizeInfo {
        public Camera.CameraInfo cameraInfo;
        public String maxPictureSize;

        @Override
        public final String toString() {
            // cameraInfo must be non-null or this throws; stop() sets it on each entry before
            // adding it.
            return "maxPictureSize= \'" + this.maxPictureSize + "\', " + "facing= " + this.cameraInfo.facing + ", " + "orientation= " + this.cameraInfo.orientation + ", " + "canDisableShutterSound= " + this.cameraInfo.canDisableShutterSound;
        }
    }
}
