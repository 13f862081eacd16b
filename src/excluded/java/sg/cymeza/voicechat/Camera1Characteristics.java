/*
 * Wraps a legacy android.hardware.Camera and its Camera.Parameters behind the CameraControlBase
 * interface, translating integer codes into the framework's string modes and back. attach copies
 * the controller's camera and parameters and works out zoomBase. After that, setters edit the one
 * shared parameters object and push it with camera.setParameters, while getters read from it.
 * Query methods return a status (1 on success, -1 when parameters or camera is missing, and 0 in
 * several setters for an unsupported value) and write their values into a list the caller
 * supplies. Zoom is exchanged as ratios in hundredths and converted to the camera's zoom index
 * with a linear step. Exposure and face detection changes are also passed to the controller's
 * meteringManager.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.hardware.Camera;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import sg.vs.libvideo_v2.HEABConfig;
import sg.vs.libvideo_v2.cam.abs.HECameraKey;
import sg.vs.libvideo_v2.cam.camera1.HECameraState;

public final class Camera1Characteristics extends CameraControlBase {
    /**
     * Must run before the other methods, because it is where camera, parameters and cameraImpl are
     * set. zoomBase changes only when the camera supports zoom and getZoomValue succeeds;
     * otherwise it keeps its previous value, which is 0 on a new instance. The getZoomValue call
     * here reads zoomBase itself, so it runs with that previous value.
     */
    public final void attach(CameraController c) {
        cameraImpl = c;
        camera = c.camera;
        parameters = c.parameters;
        if (parameters != null && parameters.isZoomSupported()) {
            ArrayList<Integer> result = new ArrayList<>();
            int ret = this.getZoomValue(result);
            if (ret == 1) {
                // A -1 or 0 reading falls back to 100. Zoom ratios are in hundredths, so 100 means
                // 1.0x.
                zoomBase = result.get(0) > 0 ? result.get(0) : 100;
            }
        }
    }

    /**
     * Parsed as an integer device index by getCameraInfo and collectInherentAttributes. A
     * negative, empty or non-numeric value makes getCameraInfo report the failure and return null.
     */
    public String cameraId;
    /**
     * Filled lazily by getCameraInfo; other methods read it through that synchronized method
     * rather than through this field.
     */
    public Camera.CameraInfo cameraInfo;
    public Camera.Parameters parameters;
    /**
     * setFocusPoint stores x in width and y in height, and getFocusPoint appends them in that x, y
     * order.
     */
    public Resolution focusPoint;
    /**
     * Must be non-null when requestExposureFocus or getMeteringPoint runs, because both read its
     * width and height directly.
     */
    public Resolution meteringPoint;
    public Camera camera;
    /**
     * Atomic, so setState and getCurrentState can be called from different threads without a lock.
     */
    public AtomicInteger pendingState;
    /**
     * Holds the value from setExposureCompensation after RangeUtils.clamp with bounds -50 and 50,
     * before it is mapped to the camera's range; getExposureValueInfo reports it.
     */
    public int exposureValue;
    /**
     * Holds the last mode given to setFaceDetectMode, including values that trigger no action, and
     * getStateInfo reports it.
     */
    public int faceDetectMode;
    /**
     * getOrientation checks bit 4 (value 4) of this field and, when it is set, returns the raw
     * sensor orientation.
     */
    public int flags;
    public CameraController cameraImpl;
    /**
     * Zoom ratio, in hundredths, that stands for zoom index 0; setZoom subtracts it and
     * getZoomValue adds it back.
     */
    public int zoomBase;

    // Zoom ratio covered by one zoom index step, or -1 if it cannot be computed.
    public final float mapZoomValue(int oriZoom) {
        float return_code = -1.0F;
        float tempZoomVal = 0.0F;
        // Requires parameters to be non-null; every caller checks that before calling.
        int maxZoomMapIndex = parameters.getMaxZoom();
        if (maxZoomMapIndex == 0) {
            Logger5.info("HECameraCharacteristics", "mapZoomValueByMagnification failed! maxZoom == 0");
        } else {
            // Example: zoomBase 100, highest ratio 400 and getMaxZoom 30 give a step of (400 -
            // 100) / 30 = 10 hundredths per index.
            tempZoomVal = ((float) oriZoom - this.zoomBase) / maxZoomMapIndex;
            // A step of zero or less, as when the highest ratio is not above zoomBase, is refused
            // so that callers can reject the zoom.
            if (tempZoomVal <= 0.0F) {
                Logger5.info("HECameraCharacteristics", "mapZoomValueByMagnification failed! step <= 0" + tempZoomVal);
            } else {
                return_code = tempZoomVal;
            }
        }
        return return_code;
    }

    @Override
    public final String getDeviceId() {
        return this.cameraId;
    }

    @Override
    public final void setState(int state) {
        this.pendingState.set(state);
    }

    @Override
    public final int getCurrentState() {
        return this.pendingState.get();
    }

    @Override
    public final void setFocusPoint(int y, int x, int flags) {
        // focusPoint must already be allocated. Note that y comes first in the parameter list.
        this.focusPoint.width = x;
        this.focusPoint.height = y;
        this.flags = flags;
    }

    /**
     * Always appends exactly two entries, using -1, -1 when no point is stored.
     */
    public final void getFocusPoint(ArrayList<Integer> result) {
        if (this.focusPoint != null) {
            result.add(this.focusPoint.width);
            result.add(this.focusPoint.height);
        } else {
            result.add(-1);
            result.add(-1);
        }

    }

    @Override
    public final int queryZoomSupport(List<Integer> result) {
        // Appends 1 or 0 for zoom support, or -1 when parameters is missing, in which case it also
        // returns -1.
        int ret = -1;
        int support = -1;
        if (this.parameters != null) {
            ret = 1;
            support = this.parameters.isZoomSupported() ? 1 : 0;
        }

        result.add(support);
        return ret;
    }

    @Override
    public final int setZoom(int zoom) {
        // Returns -1 without changing anything when camera or parameters is missing, zoom is
        // unsupported or no ratio list exists. Returns 0 when no positive step can be derived.
        if (this.parameters != null && this.camera != null) {
            if (!this.parameters.isZoomSupported()) {
                return -1;
            } else {
                ArrayList maxResult = new ArrayList();
                if (this.getMaxZoomRatio(maxResult) == -1) {
                    return -1;
                } else {
                    float step = this.mapZoomValue((Integer) maxResult.get(0));
                    if (step <= 0.0F) {
                        return 0;
                    } else {
                        // Example with step 10 and zoomBase 100: a request of 250 gives round((250
                        // - 100) / 10) = 15.
                        int zoomMapIndex = Math.round(((float) zoom - this.zoomBase) / step);
                        int maxZoomMapIndex = this.parameters.getMaxZoom();
                        // Clamping keeps the index within 0..getMaxZoom, so a request below
                        // zoomBase selects index 0 and one above the top ratio selects the highest
                        // index.
                        zoomMapIndex = Math.min(Math.max(zoomMapIndex, 0), maxZoomMapIndex);
                        Logger5.debug("HECameraCharacteristics", "mapZoomValue:ori zoom:" + zoom + " zoomMapIndex:" + zoomMapIndex);
                        this.parameters.setZoom(zoomMapIndex);
                        this.camera.setParameters(this.parameters);
                        // The shared state records the requested ratio, not the ratio of the
                        // rounded index that was actually applied.
                        HECameraState.INSTANCE.refreshState(this.cameraId, HECameraKey.Zoom, zoom);
                        return 1;
                    }
                }
            }
        } else {
            return -1;
        }
    }

    @Override
    public final int getZoomValue(List<Integer> result) {
        int zoom_val = -1;
        int return_code = -1;
        if (this.parameters != null && this.parameters.isZoomSupported()) {
            ArrayList ret_val = new ArrayList();
            if (this.getMaxZoomRatio(ret_val) == 1) {
                int maxRatio = (Integer) ret_val.get(0);
                float step = this.mapZoomValue(maxRatio);
                if (step > 0.0F) {
                    // Example with step 10: index 15 gives round(15 * 10) = 150, and adding
                    // zoomBase 100 gives 250.
                    int zoomMapIndex = Math.round((float) this.parameters.getZoom() * step);
                    // The result is clamped between zoomBase and the highest ratio, so rounding
                    // can never report a value outside the camera's range.
                    zoom_val = Math.min(Math.max(zoomMapIndex + this.zoomBase, this.zoomBase), maxRatio);
                    return_code = 1;
                }
            }
        }

        result.add(zoom_val);
        return return_code;
    }

    @Override
    public final int getMaxZoomRatio(List<Integer> result) {
        int ret = -1;
        int ratio = -1;
        if (this.parameters != null && this.parameters.isZoomSupported()) {
            // The ratio list is in ascending order in hundredths, so its last entry is the highest
            // zoom, for example 400 for 4x.
            List<Integer> ratios = this.parameters.getZoomRatios();
            if (ratios != null) {
                ratio = ratios.get(ratios.size() - 1);
                ret = 1;
            }
        }

        result.add(ratio);
        return ret;
    }

    @Override
    public final int setFocusMode(int val) {
        int ref = -1;
        if (this.parameters != null && this.camera != null) {
            String ref_val = "";
            switch (val) {
                case 0:
                    ref_val = "auto";
                    break;
                case 1:
                    ref_val = "infinity";
                    break;
                case 2:
                    ref_val = "macro";
                    break;
                case 3:
                    ref_val = "fixed";
                    break;
                case 4:
                    ref_val = "edof";
                    break;
                case 5:
                    ref_val = "continuous-video";
                    break;
                case 6:
                    ref_val = "continuous-picture";
                    break;
                default:
                    ref_val = "";
            }

            // From here on the result is 0 unless the mode is known and appears in the supported
            // list; on 0 the parameters stay untouched.
            ref = 0;
            List params = this.parameters.getSupportedFocusModes();
            if (!TextUtils.isEmpty(ref_val) && params != null && params.contains(ref_val)) {
                this.parameters.setFocusMode(ref_val);
                this.camera.setParameters(this.parameters);
                ref = 1;
            }
        }

        return ref;
    }

    @Override
    public final int getFocusMode(List<Integer> result) {
        String focusMode = null;
        int return_code = -1;
        int focus_mode = -1;
        if (this.parameters != null) {
            return_code = 1;
            focusMode = this.parameters.getFocusMode();
            Integer mode = null;
            if (!TextUtils.isEmpty(focusMode)) {
                if (TextUtils.equals(focusMode, "auto")) {
                    mode = 0;
                } else if (TextUtils.equals(focusMode, "infinity")) {
                    mode = 1;
                } else if (TextUtils.equals(focusMode, "macro")) {
                    mode = 2;
                } else if (TextUtils.equals(focusMode, "fixed")) {
                    mode = 3;
                } else if (TextUtils.equals(focusMode, "edof")) {
                    mode = 4;
                } else if (TextUtils.equals(focusMode, "continuous-video")) {
                    mode = 5;
                } else if (TextUtils.equals(focusMode, "continuous-picture")) {
                    mode = 6;
                } else {
                    mode = -1;
                }
            }

            if (mode != null) {
                focus_mode = mode;
            }
        }

        result.add(focus_mode);
        return return_code;
    }

    @Override
    public final int queryAutoFocusSupport(List<Integer> result) {
        int ref = -1;
        int ret_ref = -1;
        // A null list of supported focus modes is treated like missing parameters, so the method
        // returns -1.
        if (this.parameters != null && this.parameters.getSupportedFocusModes() != null) {
            ret_ref = 1;
            boolean autoFocus = this.parameters.getSupportedFocusModes().contains("auto");
            ref = autoFocus ? 1 : 0;
        }

        result.add(ref);
        return ret_ref;
    }

    @Override
    public final int queryFocusAreaSupport(List<Integer> result) {
        int ret = -1;
        int ref = -1;
        if (this.parameters != null) {
            ret = 1;
            int area_suppport = this.parameters.getMaxNumFocusAreas();
            ref = area_suppport > 0 ? 1 : 0;
        }

        result.add(ref);
        return ret;
    }

    @Override
    public final int requestExposureFocus(int flag, int winSize, int x, int y) {
        Logger5.info("HECameraCharacteristics", "[requestExposureFocus]" + flag + winSize + x + y);
        ArrayList orientation = new ArrayList();
        this.getOrientation(orientation);
        // When getOrientation cannot read camera info it appends -1, so 270 is used instead.
        int orientationValue = orientation.size() > 0 && (Integer) orientation.get(0) >= 0 ? (Integer) orientation.get(0) : 270;
        int motionWidth = this.meteringPoint.width;
        int motionHeight = this.meteringPoint.height;
        ArrayList focusModes = new ArrayList();
        this.getFacing(focusModes);
        // The value passed as autoFocus is true when getFacing reports a front-facing camera.
        boolean autoFocus = focusModes.size() > 0 && (Integer) focusModes.get(0) > 0;
        if (this.cameraImpl == null) {
            Logger5.info("HECameraCharacteristics", "[requestExposureFocus] failed, mHECameraImpl is null");
            return -1;
        } else if (this.cameraImpl.meteringManager == null) {
            Logger5.info("HECameraCharacteristics", "[requestExposureFocus] failed, HEMeteringDelegate is null");
            return -1;
        } else {
            return this.cameraImpl.meteringManager.requestExposureFocus(flag, winSize, x, y, orientationValue, motionWidth, motionHeight, autoFocus);
        }

    }

    @Override
    public final int resetFocus() {
        int ret = -1;
        if (this.parameters != null && this.camera != null) {
            List texts = this.parameters.getSupportedFocusModes();
            if (texts != null && texts.contains("auto") && texts.contains("continuous-video")) {
                Logger5.info("HECameraCharacteristics", "resetFocus Area!");
                this.camera.cancelAutoFocus();
                this.parameters.setFocusMode("continuous-video");
                this.camera.setParameters(this.parameters);
                ret = 1;
            }
        }

        return ret;
    }

    @Override
    public final int setExposureCompensation(int val) {
        Logger5.debug("HECameraCharacteristics", "setExposureCompensation:" + val);
        // Returns -1 without side effects when camera or parameters is missing.
        if (this.parameters != null && this.camera != null) {
            int min = this.parameters.getMinExposureCompensation();
            int max = this.parameters.getMaxExposureCompensation();
            int userVal = RangeUtils.clamp(val, -50, 50);
            // The shared state and exposureValue receive the clamped value, while the metering
            // state and the camera receive the mapped value.
            HECameraState.INSTANCE.refreshState(this.cameraId, HECameraKey.ExposureCompensation, userVal);
            this.exposureValue = userVal;
            // camVal is what RangeUtils.mapToRange yields for userVal with the camera's own min
            // and max, and it is the number actually written to the camera.
            int camVal = RangeUtils.mapToRange(userVal, min, max);
            if (this.cameraImpl.meteringManager != null) {
                this.cameraImpl.meteringManager.getMeteringState().exposureState.compensation = camVal;
            }

            this.parameters.setExposureCompensation(camVal);
            this.camera.setParameters(this.parameters);
            Logger5.debug("HECameraCharacteristics", "setExposureCompensation:" + camVal);
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public final int setMeteringArea(int weight, Rect rect) {
        if (this.parameters != null && rect != null && this.camera != null) {
            int ref = this.parameters.getMaxNumMeteringAreas();
            if (ref > 0) {
                ArrayList areas = new ArrayList();
                areas.add(new Camera.Area(rect, weight));
                this.parameters.setMeteringAreas(areas);

                // The auto-exposure and auto-white-balance locks are released where supported, so
                // the camera can adapt to the new area instead of keeping its locked exposure and
                // white balance.
                if (this.parameters.isAutoExposureLockSupported()) {
                    this.parameters.setAutoExposureLock(false);
                }

                if (this.parameters.isAutoWhiteBalanceLockSupported()) {
                    this.parameters.setAutoWhiteBalanceLock(false);
                }

                this.camera.setParameters(this.parameters);
                return 1;
            }

            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public final int getMeteringAreaSupport(List<Integer> result) {
        int ref = -1;
        int meteringSupport = -1;
        if (this.parameters != null) {
            ref = 1;
            int view = this.parameters.getMaxNumMeteringAreas();
            meteringSupport = view > 0 ? 1 : 0;
        }

        result.add(meteringSupport);
        return ref;
    }

    @Override
    public final int clearMeteringArea() {
        int ret = -1;
        if (this.parameters != null && this.camera != null) {
            int maxMetering = this.parameters.getMaxNumMeteringAreas();
            if (maxMetering > 0) {
                this.parameters.setMeteringAreas(null);
                this.camera.setParameters(this.parameters);
                ret = 1;
                return ret;
            }

            ret = -1;
        }

        return ret;
    }

    @Override
    public final int setCaptureMode(int val) {
        if (this.parameters != null && this.camera != null) {
            if (val != 1 && val != 3) {
                return 0;
            } else {
                this.parameters.setRecordingHint(val != 1);
                this.camera.setParameters(this.parameters);
                return 1;
            }
        } else {
            return -1;
        }
    }

    @Override
    public final int setFaceDetectMode(int mode) {
        if (this.parameters != null && this.camera != null) {
            // Stored before the mode is checked, so a mode other than 0, 1 or 2 still updates
            // faceDetectMode and returns 1 without doing anything else.
            this.faceDetectMode = mode;
            if (mode == 1 || mode == 2) {
                Logger5.info("HECameraCharacteristics", "startFaceDetected");
                Camera camera = this.camera;
                if (this.cameraImpl == null) {
                    Logger5.info("HECameraCharacteristics", "[setFaceDetectMode] failed, mHECameraImpl is null");
                } else if (this.cameraImpl.meteringManager == null) {
                    Logger5.info("HECameraCharacteristics", "[setFaceDetectMode] failed, HEMeteringDelegate is null");
                } else {
                    // The meteringManager is notified before face detection starts.
                    this.cameraImpl.meteringManager.onCameraStartPreview(camera);
                }

                // startFaceDetection throws a RuntimeException when detection fails to start, for
                // example when it is already running. Catching it keeps the method returning 1.
                try {
                    this.camera.startFaceDetection();
                } catch (RuntimeException e) {
                    Logger5.error("HECameraCharacteristics", "[setFaceDetectMode] start face detection failed", e);
                }
            } else if (mode == 0) {
                Logger5.info("HECameraCharacteristics", "stopFaceDetection");
                // Detection is stopped first; the meteringManager is still notified through
                // onCameraStartPreview afterwards.
                this.camera.stopFaceDetection();
                if (this.cameraImpl == null) {
                    Logger5.info("HECameraCharacteristics", "[setFaceDetectMode] failed, mHECameraImpl is null");
                } else if (this.cameraImpl.meteringManager == null) {
                    Logger5.info("HECameraCharacteristics", "[setFaceDetectMode] failed, HEMeteringDelegate is null");
                } else {
                    this.cameraImpl.meteringManager.onCameraStartPreview(this.camera);
                }
            }

            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public final int getStateInfo(List<Integer> result) {
        // Returns 1 when the list accepts the value and 0 otherwise.
        return result.add(this.faceDetectMode) ? 1 : 0;
    }

    @Override
    public final int getExposureRange(List<Integer> result) {
        int return_code = -1;
        int low = -1;
        int high = -1;
        if (this.parameters != null) {
            low = this.parameters.getMinExposureCompensation();
            high = this.parameters.getMaxExposureCompensation();
            return_code = 1;
        }

        result.add(low);
        result.add(high);
        return return_code;
    }

    @Override
    public final int getExposureValueInfo(List<Integer> result) {
        int return_code = -1;
        // Appends 0, not -1, when parameters is missing.
        int rst = 0;
        if (this.parameters != null) {
            return_code = 1;
            rst = this.exposureValue;
        }

        result.add(rst);
        return return_code;
    }

    @Override
    public final int setFocusArea(int weight, Rect rect) {
        if (this.parameters != null && rect != null && this.camera != null) {
            int return_code = 0;
            int ref = this.parameters.getMaxNumFocusAreas();
            if (ref > 0) {
                ArrayList areas = new ArrayList();
                areas.add(new Camera.Area(rect, weight));
                this.parameters.setFocusAreas(areas);
                return_code = 1;
            }

            // The switch to auto focus runs whether or not focus areas were set, so the return
            // value reflects only the area step.
            List params = this.parameters.getSupportedFocusModes();
            if (params != null && params.contains("auto")) {
                // Any auto-focus already in progress is cancelled before the mode change and the
                // new autoFocus request.
                this.camera.cancelAutoFocus();
                this.parameters.setFocusMode("auto");
                this.camera.setParameters(this.parameters);
                if (this.camera != null) {
                    ArrayList focusResult = new ArrayList();
                    // A new auto-focus cycle starts only when queryAutoFocusSupport reports the
                    // auto mode; ContinuousFocusCallback receives this instance.
                    this.queryAutoFocusSupport(focusResult);
                    if (focusResult.size() > 0 && (Integer) focusResult.get(0) > 0) {
                        this.camera.autoFocus(new ContinuousFocusCallback(this));
                    }
                }
            }

            return return_code;
        } else {
            return 0;
        }
    }

    @Override
    public final int getSupportedPreviewSizes(List<Integer> result) {
        if (this.parameters == null) {
            return -1;
        }

        List<Camera.Size> sizes = this.parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            int size = sizes.size();

            for (int i = 0; i < size; ++i) {
                Camera.Size previewSize = sizes.get(i);
                result.add(previewSize.width);
                result.add(previewSize.height);
            }
        }

        return 1;
    }

    @Override
    public final int getFacing(List<Integer> result) {
        int return_code = -1;
        int facing = -1;
        if (this.getCameraInfo() != null) {
            return_code = 1;
            facing = this.getCameraInfo().facing == 1 ? 1 : 0;
        }

        result.add(facing);
        return return_code;
    }

    @Override
    public final int getOrientation(List<Integer> result) {
        int return_code = -1;
        int orientation = -1;
        if (this.getCameraInfo() != null) {
            return_code = 1;
            orientation = this.getCameraInfo().orientation;
            // Unless flag bit 4 is set, the sensor orientation is combined with the display rotation.
            if ((this.flags & 4) != 4) {
                ArrayList facing = new ArrayList();
                this.getFacing(facing);
                boolean isFrontMode = facing.size() > 0 && (Integer) facing.get(0) > 0;
                if (isFrontMode) {
                    // Example for the front camera: sensor 270 plus displayRotation 90 is 360,
                    // which becomes 0 after the modulo.
                    orientation += displayRotation;
                } else {
                    orientation -= displayRotation;
                    // Adding 360 keeps the back-camera value non-negative before the modulo. For
                    // example, sensor 90 minus rotation 180 is -90, plus 360 gives 270.
                    orientation += 360;
                }

                orientation %= 360;
            }
        }

        result.add(orientation);
        return return_code;
    }

    @Override
    public final int getFlashSupport(List<Integer> result) {
        int return_code = -1;
        int support = -1;
        if (this.parameters != null) {
            return_code = 1;
            List ret = this.parameters.getSupportedFlashModes();
            support = ret != null ? 1 : 0;
        }

        result.add(support);
        return return_code;
    }

    @Override
    public final int queryTorchSupport(List<Integer> result) {
        int return_code = -1;
        int support = -1;
        if (this.parameters != null) {
            return_code = 1;
            List flashModes = this.parameters.getSupportedFlashModes();
            if (flashModes != null) {
                support = flashModes.contains("torch") ? 1 : 0;
            }
        }

        result.add(support);
        return return_code;
    }

    @Override
    public final int setFlashMode(int ref) {
        if (this.parameters != null && this.camera != null) {
            String flashMode = "";
            switch (ref) {
                case 0:
                    flashMode = "off";
                    break;
                case 1:
                    flashMode = "on";
                    break;
                case 2:
                    flashMode = "auto";
                    break;
                case 3:
                    flashMode = "torch";
                    break;
                case 4:
                    flashMode = "red-eye";
            }

            List flashModes = this.parameters.getSupportedFlashModes();
            if (!TextUtils.isEmpty(flashMode) && flashModes != null && flashModes.contains(flashMode)) {
                this.parameters.setFlashMode(flashMode);
                this.camera.setParameters(this.parameters);
                return 1;
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }

    @Override
    public final int getFlashMode(List<Integer> result) {
        int return_code = -1;
        int flash_mode = 0;
        if (this.parameters != null && this.parameters.getFlashMode() != null) {
            return_code = 1;
            String flashMode = this.parameters.getFlashMode();
            Integer mode = null;
            if (!TextUtils.isEmpty(flashMode)) {
                if (TextUtils.equals(flashMode, "off")) {
                    mode = 0;
                } else if (TextUtils.equals(flashMode, "auto")) {
                    mode = 2;
                } else if (TextUtils.equals(flashMode, "on")) {
                    mode = 1;
                } else if (TextUtils.equals(flashMode, "red-eye")) {
                    mode = 4;
                } else if (TextUtils.equals(flashMode, "torch")) {
                    mode = 3;
                } else {
                    mode = -1;
                }
            }

            if (mode != null) {
                flash_mode = mode;
            } else {
                flash_mode = 0;
            }
        }

        result.add(flash_mode);
        return return_code;
    }

    @Override
    public final int setAntibanding(int ref) {
        if (this.camera != null && this.parameters != null) {
            String antibanding = "";
            switch (ref) {
                case 0:
                    antibanding = "off";
                    break;
                case 1:
                    antibanding = "50hz";
                    break;
                case 2:
                    antibanding = "60hz";
                    break;
                case 3:
                    antibanding = "auto";
                    break;
                default:
                    antibanding = "";
            }

            List antibanding_modes = this.parameters.getSupportedAntibanding();
            if (antibanding_modes != null && !TextUtils.isEmpty(antibanding) && antibanding_modes.contains(antibanding)) {
                this.parameters.setAntibanding(antibanding);
                this.camera.setParameters(this.parameters);
                return 1;
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }

    @Override
    public final int getAntibanding(List<Integer> result) {
        int return_code = -1;
        int antibanding = -1;
        if (this.parameters != null && this.parameters.getAntibanding() != null) {
            return_code = 1;
            String getting = this.parameters.getAntibanding();
            Integer get_antiband = null;
            if (!TextUtils.isEmpty(getting)) {
                if (TextUtils.equals(getting, "off")) {
                    get_antiband = 0;
                } else if (TextUtils.equals(getting, "50hz")) {
                    get_antiband = 1;
                } else if (TextUtils.equals(getting, "60hz")) {
                    get_antiband = 2;
                } else if (TextUtils.equals(getting, "auto")) {
                    get_antiband = 3;
                } else {
                    get_antiband = -1;
                }
            }

            if (get_antiband != null) {
                antibanding = get_antiband;
            }
        }

        result.add(antibanding);
        return return_code;
    }

    @Override
    public final int getPreviewFpsRange(List<Integer> result) {
        int ref = -1;
        int fps_min = -1;
        int fps_max = -1;
        if (this.parameters == null) {
            result.add(fps_min);
            result.add(fps_max);
            return ref;
        } else {
            ref = 1;
            int[] fps_range = new int[2];
            this.parameters.getPreviewFpsRange(fps_range);
            fps_min = fps_range[0];
            fps_max = fps_range[1];
            result.add(fps_min);
            result.add(fps_max);
            return ref;
        }
    }

    @Override
    public final int getPreviewFpsRanges(List<Integer> result) {
        int fps_min = -1;
        int fps_max = -1;
        if (this.parameters == null) {
            return -1;
        } else {
            List lists = this.parameters.getSupportedPreviewFpsRange();
            if (lists == null) {
                return 0;
            } else {
                int size = lists.size();

                for (int i = 0; i < size; ++i) {
                    int[] fps_range = (int[]) lists.get(i);
                    fps_min = fps_range[0];
                    fps_max = fps_range[1];
                    result.add(fps_min);
                    result.add(fps_max);
                }

                return 1;
            }
        }
    }

    @Override
    public final int setPreviewFpsRange(int[] fps_range) {
        int ref = -1;
        if (this.parameters != null && this.camera != null) {
            List lists = this.parameters.getSupportedPreviewFpsRange();
            if (lists == null) {
                return 0;
            } else if (lists.size() <= 0) {
                return 0;
            } else {
                ref = 0;
                Iterator ite = lists.iterator();

                while (true) {
                    while (true) {
                        if (!ite.hasNext()) {
                            Logger5.info("HECameraCharacteristics", "setPreviewFpsRange failed! not support range : " + Arrays.toString(fps_range));
                            return ref;
                        }

                        int[] range = (int[]) ite.next();
                        // Arrays.equals requires the same length and the same values, so {15000,
                        // 30000} matches only that exact entry.
                        if (Arrays.equals(fps_range, range)) {
                            int fps_max = fps_range[0];
                            int fps_min = fps_range[1];
                            // The two array entries are passed in order, first and then second, to
                            // setPreviewFpsRange.
                            this.parameters.setPreviewFpsRange(fps_max, fps_min);
                            this.camera.setParameters(this.parameters);
                            ref = 1;
                            Logger5.info("HECameraCharacteristics", "setPreviewFpsRange : " + Arrays.toString(fps_range) + " successed!");
                            return ref;
                        }
                    }
                }
            }
        } else {
            return ref;
        }
    }

    @Override
    public final int setVideoStabilization(int val) {
        if (this.camera != null && this.parameters != null) {
            ArrayList support = new ArrayList();
            this.isVideoStabilizationSupported(support);
            if (support.size() > 0 && (Integer) support.get(0) > 0) {
                this.parameters.setVideoStabilization(val == 1);
                this.camera.setParameters(this.parameters);
                return 1;
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }

    @Override
    public final int isVideoStabilizationSupported(List<Integer> result) {
        int ref = -1;
        int vs_support = -1;
        if (this.parameters != null) {
            ref = 1;
            vs_support = this.parameters.isVideoStabilizationSupported() ? 1 : 0;
        }

        result.add(vs_support);
        return ref;
    }

    @Override
    public final int getVideoStabilization(List<Integer> result) {
        int ref = -1;
        int vs_res = -1;
        if (this.parameters != null) {
            ref = 1;
            vs_res = this.parameters.getVideoStabilization() ? 1 : 0;
        }

        result.add(vs_res);
        return ref;
    }

    @Override
    public final int getCameraFacingSupport(List<Integer> result) {
        int numberOfCameras = Camera.getNumberOfCameras();
        // With at most one camera, no camera info query runs and 0 is reported.
        if (numberOfCameras <= 1) {
            result.add(0);
            return 1;
        } else {
            try {
                boolean backCameraExist = false;
                boolean frontCameraExist = false;
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

                for (int i = 0; i < numberOfCameras; ++i) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == 1) {
                        frontCameraExist = true;
                    } else if (cameraInfo.facing == 0) {
                        backCameraExist = true;
                    }
                }

                if (backCameraExist && frontCameraExist) {
                    result.add(1);
                } else {
                    result.add(0);
                }
            } catch (Exception e) {
                // On failure the exception is reported, a -1 placeholder is appended and the
                // result is -1.
                MediaReporter.reportCameraExceptionWithStack(1, e);
                result.add(-1);
                return -1;
            }

            return 1;
        }
    }

    @Override
    public final int getCameraApiVersion() {
        return 1;
    }

    @Override
    public final int getFaceDetectSupport(List<Integer> result) {
        int ret = -1;
        int face_support = -1;
        if (this.parameters != null) {
            ret = 1;
            int face_count = this.parameters.getMaxNumDetectedFaces();
            face_support = face_count > 0 ? 1 : 0;
        }

        result.add(face_support);
        return ret;
    }

    @Override
    public final int getFaceCount(List<Integer> result) {
        result.add(0);
        int ret = -1;
        if (this.parameters != null) {
            ret = 1;
            int count = this.parameters.getMaxNumDetectedFaces();
            if (count > 0) {
                result.add(1);
            }
        }

        return ret;
    }

    @Override
    public final int getDetectedFaces(ArrayList<FaceInfo> result) {
        // Returns -1 and leaves result unchanged.
        return -1;
    }

    @Override
    public final int getFaceRegions(ArrayList<FaceInfo> result) {
        return -1;
    }

    @Override
    public final int getMeteringPoint(List<Integer> result) {
        int return_code = -1;
        int x = -1;
        int y = -1;
        if (this.parameters != null) {
            return_code = 1;
            x = this.meteringPoint.width;
            y = this.meteringPoint.height;
        }

        result.add(x);
        result.add(y);
        return return_code;
    }

    /**
     * Loaded once and cached under the object's lock. cameraId must parse as a non-negative
     * integer, otherwise the failure is reported and null is returned. Since cameraInfo is
     * assigned only after the query succeeds, a throwing getCameraInfo leaves it null and a later
     * call queries again.
     */
    public final synchronized Camera.CameraInfo getCameraInfo() {
        try {
            if (this.cameraInfo == null) {
                int deviceId;
                if (TextUtils.isEmpty(this.cameraId) || (deviceId = Integer.parseInt(this.cameraId)) < 0) {
                    throw new RuntimeException("HECameraCharacteristics error construct deviceId:" + this.cameraId);
                }

                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(deviceId, info);
                this.cameraInfo = info;
            }
        } catch (Exception e) {
            MediaReporter.reportCameraExceptionWithStack(1, e);
        }

        return this.cameraInfo;
    }

    public final void collectInherentAttributes() {
        // Parsed outside the try, so a non-numeric cameraId throws NumberFormatException to the
        // caller instead of being logged.
        int deviceId = Integer.parseInt(this.cameraId);

        try {
            // The key joins the API version 1 and the device index; for example, cameraId "0"
            // gives "1_0".
            String key_name = 1 + "_" + deviceId;
            CameraAttributeCache cache = CameraAttributeCache.getInstance();
            cache.ensureLoaded(false);
            boolean flag;
            // The boolean is read while holding cache.lock, using the same lock object the cache
            // exposes for its preferences.
            synchronized (cache.lock) {
                flag = cache.preferences.getBoolean(key_name, false);
            }
            if (!flag) {
                HashMap inherentCfMap = HEABConfig.inherentCfMap;
            }
        } catch (Exception e) {
            // Any exception inside the try, including one from ensureLoaded, is logged here and
            // not rethrown.
            Logger5.error("HECameraCharacteristics", "collectCameraInherentAttributeInfo error!", e);
        }

    }
}
