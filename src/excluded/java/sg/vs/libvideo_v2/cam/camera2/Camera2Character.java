/*
 * Wraps one Camera2 device behind the CameraControlBase interface. It loads the device's
 * CameraCharacteristics on first use, answers capability queries from them, and sends every
 * control change through setRequestValue into a single preview CaptureRequest.Builder. That
 * builder is created by startCaptureSession, so setters return -1 until a session has been
 * started. RequestParam objects and their validators are cached by property name in requestsByKey
 * and validators. Most methods report through an output list plus an int: 1 when the value was
 * found or applied, -1 when it is unavailable, and 0 in a few cases noted below.
 */
package sg.vs.libvideo_v2.cam.camera2;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.OutputConfiguration;
import android.media.ImageReader;
import android.os.Build;
import android.text.TextUtils;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.AppContext;
import sg.cymeza.voicechat.Camera3AHelper;
import sg.cymeza.voicechat.CameraControlBase;
import sg.cymeza.voicechat.CoordinateMath;
import sg.cymeza.voicechat.FocusMeteringCallback;
import sg.cymeza.voicechat.Logger5;
import sg.cymeza.voicechat.MeteringRegion;
import sg.cymeza.voicechat.ModuleMarker;
import sg.cymeza.voicechat.NoOp;
import sg.cymeza.voicechat.Resolution;
import sg.cymeza.voicechat.SessionConfigs;
import sg.cymeza.voicechat.SurfaceOutputConfigs;
import sg.cymeza.voicechat.SyncQueue;
import sg.cymeza.voicechat.ZoomRatioPredicate;
import sg.vs.libvideo_v2.cam.abs.HECameraKey;
import sg.vs.libvideo_v2.cam.camera1.HECameraState;
import sg.vs.libvideo_v2.cam.runtime.HERuntime;

public final class Camera2Character extends CameraControlBase {
    /**
     * Replaced by the constructor argument; getCameraManager().getCameraCharacteristics uses it
     * when openCharacteristics first loads the device data.
     */
    public String cameraId = "-1";
    /**
     * Filled lazily by getCameraManager from AppContext.context and reused after that.
     */
    public CameraManager cameraManager;
    /**
     * Null until openCharacteristics succeeds; getCharacteristic and both validator classes treat
     * null as "no information" and return null or false.
     */
    public CameraCharacteristics characteristics;
    /**
     * setOrientation fills this with width and height swapped; requestExposureFocus passes its
     * height to CoordinateMath.toSensorPoint.
     */
    public final Resolution displaySize = new Resolution(0);
    /**
     * getPreviewSize reports this size, and requestExposureFocus uses it to fit the preview into
     * the sensor crop region.
     */
    public final Resolution previewSize = new Resolution(0);
    /**
     * count holds the current camera status under lock. getPreviewSize treats a count of 1 as
     * opened.
     */
    public final SyncQueue cameraStatus = new SyncQueue();
    /**
     * Cache filled by getValidator, one validator per property name; names without a validator are
     * never stored.
     */
    public final HashMap<String, RequestParams.ValueValidator<?>> validators = new HashMap<>();
    /**
     * Recreated by every startCaptureSession; setRequestValue, queryKeyValue and the region
     * getters read and write this builder.
     */
    public CaptureRequest.Builder previewRequestBuilder;
    /**
     * Holds the last RequestParam written under each property name, so a later setRequestValue
     * with the same name reuses the same object.
     */
    public final HashMap<String, RequestParams.RequestParam<?>> requestsByKey = new HashMap<>();
    /**
     * CameraFlag
     */
    public int flags;

    /**
     * JSON read by startCaptureSession. TEMPLATE_PREVIEW picks the request template,
     * STREAM_USE_CASE picks the output use case, and any other key must match a CaptureRequest
     * field name.
     */
    public String configJson;

    /**
     * requestExposureFocus casts this to FocusMeteringCallback, so any object stored here must be
     * that type.
     */
    public ModuleMarker focusListener;

    //zoom part
    public final ZoomConfig zoomConfig = new ZoomConfig();

    //exposure part
    public int exposureIndex = 0;

    /**
     * Zoom values are percentages, so 100 means 1x (setZoom divides by 100). The Unknown type
     * makes setZoom call initZoom on its first use.
     */
    public Camera2Character(String id) {
        this.zoomConfig.zoom = this.zoomConfig.maxZoom = 100;
        this.zoomConfig.zoomType = ZoomConfig.Type.Unknown;
        this.cameraId = id;
    }
    @Override
    public int getApiLevel() {
        return 2;
    }

    @Override
    public String getDeviceId() {
        return cameraId;
    }

    /**
     * Appends the raw sensor orientation. Unless flag bit 4 is set, it then replaces that entry
     * with one adjusted by displayRotation, using the lens facing reported by getLensFacing.
     * Example: sensor 270 with rotation 90 gives (270 + 90) % 360 = 0 for a front camera and (270
     * - 90 + 360) % 360 = 180 for a back camera.
     */
    @Override
    public int getSensorOrientation(List<Integer> data) {
        try {
            // The characteristics are loaded here, so this query works even before a session
            // exists. Any exception, including CameraAccessException, is swallowed.
            if (!openCharacteristics()) return -1;
            var r = getCharacteristic(CameraCharacteristics.SENSOR_ORIENTATION);
            if (r != null) {
                data.add(r);
                if ((flags & 4) != 4) {
                    int sensor = data.size() - 1;
                    int orientation = data.get(sensor);
                    var list = new ArrayList<Integer>();
                    getLensFacing(list);
                    // getLensFacing appends 1 for a front lens; an empty list counts as not front.
                    boolean front = list.size() > 0 && list.get(0) == 1;
                    if (front) {
                        orientation = (orientation + displayRotation) % 360;
                    } else {
                        orientation = (orientation - displayRotation + 360) % 360;
                    }
                    data.set(sensor, orientation);
                }
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * Appends 1 for a front lens and 0 for back or external lenses, so only front versus not-front
     * can be told apart.
     */
    @Override
    public int getLensFacing(List<Integer> data) {
        try {
            if (!openCharacteristics()) return -1;
            var r = getCharacteristic(CameraCharacteristics.LENS_FACING);
            if (r != null) {
                data.add(r == CameraCharacteristics.LENS_FACING_FRONT ? 1 : 0);
                return 1;
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * Under the queue lock it runs every queued callback before storing the new status, then wakes
     * one thread waiting on that lock.
     */
    @Override
    public void setStatus(int status) {
        var querier = cameraStatus;
        synchronized (querier.lock) {
            for (SyncQueue.Callback cb : querier.queue) {
                cb.run();
            }
            Logger5.info("HECamera2Status", "setStatus:" + status);
            querier.count = status;
            querier.lock.notify();
        }
    }

    @Override
    public int getCameraStatus() {
        var querier = cameraStatus;
        synchronized (querier.lock) {
            return querier.count;
        }
    }

    /**
     * Reports previewSize only while the status count is 1. Otherwise it appends -1, -1 so callers
     * always get two entries.
     */
    @Override
    public int getPreviewSize(List<Integer> list) {
        var querier = cameraStatus;
        boolean opened;
        synchronized (querier.lock) {
            opened = querier.count == 1;
        }
        if (opened) {
            list.add(previewSize.width);
            list.add(previewSize.height);
            return 1;
        }
        list.add(-1);
        list.add(-1);
        return -1;
    }

    /**
     * Width and height are stored swapped in displaySize. When bit 1 of the flag is set, only the
     * high nibble is kept and bit 2 is added. Example: 0x15 becomes 0x10 | 0x2 = 0x12. This also
     * clears bit 4, which changes getSensorOrientation and getOutputSizes.
     */
    @Override
    public void setOrientation(int width, int height, int flag) {
        this.displaySize.width = height;
        this.displaySize.height = width;
        this.flags = flag;
        if ((flags & 1) == 1) {
            this.flags &= 0xf0;
            this.flags |= 0x2;
        }
    }

    /**
     * Flattens each advertised AE target range into lower, upper pairs. For example, ranges
     * [15,30] and [30,30] give 15, 30, 30, 30.
     */
    @Override
    public int getFpsRanges(List<Integer> data) {
        var in = getCharacteristic(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (in != null) {
            for (var item : in) {
                data.add(item.getLower());
                data.add(item.getUpper());
            }
            return 1;
        }
        return -1;
    }

    @Override
    public int getFpsRange(List<Integer> data) {
        // Reads the range currently set on the builder rather than a device capability. It appends
        // 0, 0 when there is no builder or no value.
        var previewFpsRange = previewRequestBuilder == null ? null : previewRequestBuilder.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE);
        if (previewFpsRange != null) {
            data.add(previewFpsRange.getLower());
            data.add(previewFpsRange.getUpper());
            return 1;
        }
        data.add(0);
        data.add(0);
        return -1;
    }

    @Override
    public int setFpsRange(int[] range) {
        // range[0] is the lower bound and range[1] the upper. The ArrayKeyValidator accepts only a
        // range equal to one the device advertises.
        return setRequestValue("CONTROL_AE_TARGET_FPS_RANGE", CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(range[0], range[1]));
    }

    @Override
    public int getAfMode(List<Integer> data) {
        return queryKeyValue(CaptureRequest.CONTROL_AF_MODE, data);
    }

    @Override
    public int queryAfModes(List<Integer> data) {
        // A missing or non-positive minimum focus distance returns 0 without appending anything.
        var distance = getCharacteristic(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        if (distance == null || distance <= 0) return 0;
        // queryContainsOne reports whether the device AF mode array contains the integer 1.
        return queryContainsOne(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, data);
    }

    @Override
    public int setAfMode(int mode) {
        return setRequestValue("CONTROL_AF_MODE", CaptureRequest.CONTROL_AF_MODE, mode);
    }

    @Override
    public int queryMaxFaces(List<Integer> data) {
        // Reduces the maximum face count to a flag: 1 when at least one face can be detected.
        var maxFaces = getCharacteristic(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT);
        if (maxFaces != null){
            data.add(maxFaces > 0 ? 1 : 0);
            return 1;
        }
        return -1;
    }

    @Override
    public int getPreviewSizes(List<Integer> list) {
        // Needs characteristics already loaded. The sizes come from getOutputSizes as flattened
        // width, height pairs, so the choice between SurfaceTexture and ImageReader sizes follows
        // flag bit 4.
        if (getCharacteristics() == null) return -1;
        for (var size : getOutputSizes()) {
            list.add(size.getWidth());
            list.add(size.getHeight());
        }
        return 1;
    }
    @Override
    public int queryMaxAeRegions(List<Integer> list) {
        // Appends 1 when the device supports at least one AE metering region.
        var maxRegion = getCharacteristic(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        if(maxRegion != null){
            list.add(maxRegion > 0 ? 1 : 0);
            return 1;
        }
        return -1;
    }

    @Override
    public int resetAeRegion() {
        // Writes a single zero-size rectangle with weight METERING_WEIGHT_DONT_CARE in place of
        // any focused AE region.
        var meteringRectangle = new MeteringRectangle[1];
        meteringRectangle[0] = new MeteringRectangle(new Rect(0, 0, 0, 0), MeteringRectangle.METERING_WEIGHT_DONT_CARE);
        return setRequestValue("CONTROL_AE_REGIONS", CaptureRequest.CONTROL_AE_REGIONS, meteringRectangle);
    }

    @Override
    public int setAeRegion(int weight, Rect rect) {
        // A null rectangle falls back to resetAeRegion instead of building a region.
        if (rect == null) {
            return resetAeRegion();
        }
        var meteringRectangle = new MeteringRectangle[1];
        meteringRectangle[0] = new MeteringRectangle(rect, weight);
        return setRequestValue("CONTROL_AE_REGIONS", CaptureRequest.CONTROL_AE_REGIONS, meteringRectangle);
    }

    /**
     * The requested value is clamped to -50..50 and kept on that scale in exposureIndex and
     * HECameraState. Only then is it converted with CoordinateMath.scaleToRange into the device's
     * compensation bounds before being written.
     */
    @Override
    public int setExposureCompensation(int target) {
        Logger5.debug("HECamera2Character", "setExposureCompensation:" + target);
        var range = getCharacteristic(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        // Equal bounds such as [0,0] mean compensation can't be adjusted, so nothing is stored or
        // written.
        if (range == null || range.getLower() == range.getUpper())
            return -1;
        var realRange = getCharacteristic(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        int start = realRange.getLower();
        int end = realRange.getUpper();
        target = CoordinateMath.clamp(target, -50, 50);
        exposureIndex = target;
        // The unscaled value is saved here so that startCaptureSession can reload it with
        // loadState and replay it through this method on the next session.
        HECameraState.INSTANCE.refreshState(cameraId, HECameraKey.ExposureCompensation, target);
        target = CoordinateMath.scaleToRange(target, start, end);
        Logger5.debug("HECamera2Character", "setExposureCompensation ecIndex:" + target);
        return setRequestValue("CONTROL_AE_EXPOSURE_COMPENSATION", CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, target);
    }

    /**
     * Reports the value on the -50..50 scale kept by setExposureCompensation, not the device
     * compensation step.
     */
    @Override
    public int getExposureIndex(List<Integer> list) {
        list.add(exposureIndex);
        return 1;
    }

    /**
     * Appends the device compensation bounds, or -1, -1 when they are unknown.
     */
    @Override
    public int getExposureRange(List<Integer> list) {
        var range = getCharacteristic(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        int keyMin = -1;
        int keyMax = -1;
        if (range != null) {
            keyMin = range.getLower();
            keyMax = range.getUpper();
        }
        list.add(keyMin);
        list.add(keyMax);
        return -1;
    }

    /**
     * Does nothing and returns 0 for every input.
     */
    @Override
    public int setFocusDistance(int focusDistance) {
        return 0;
    }

    /**
     * Reports the last zoom value accepted by setZoom, as a percentage.
     */
    @Override
    public int getZoom(List<Integer> list) {
        list.add(zoomConfig.zoom);
        return 1;
    }

    /**
     * With no characteristics it appends 0. When zoom isn't supported it appends nothing and
     * returns -1. Otherwise it appends maxZoom after initZoom has computed it.
     */
    @Override
    public int getZoomRange(List<Integer> list) {
        if (getCharacteristics() == null) {
            list.add(0);
            return -1;
        }
        var supports = new ArrayList<Integer>();
        queryZoomSupport(supports);
        if (supports.get(0) != 1) return -1;
        zoomConfig.initZoom(characteristics);
        list.add(zoomConfig.maxZoom);
        return 1;
    }

    @Override
    public int queryZoomSupport(List<Integer> list) {
        // Runs initZoom on every call and reports 1 when initZoom finds a zoom type other than
        // Unknown.
        list.add((zoomConfig.initZoom(getCharacteristics()) != ZoomConfig.Type.Unknown) ? 1 : 0);
        return 1;
    }

    /**
     * The requested level is saved to HECameraState before clamping to 100..maxZoom. On Android R
     * and later, a ZoomRatio camera gets CONTROL_ZOOM_RATIO = level / 100, so 250 becomes 2.5.
     * Every other case writes a crop rectangle.
     */
    @Override
    public int setZoom(int level) {
        if (getCharacteristics() == null) return -1;
        var type = zoomConfig.zoomType;
        if (type == ZoomConfig.Type.Unknown) {
            type = zoomConfig.initZoom(getCharacteristics());
        }
        HECameraState.INSTANCE.refreshState(cameraId, HECameraKey.Zoom, level);
        level = Math.min(Math.max(level, 100), zoomConfig.maxZoom);
        zoomConfig.zoom = level;
        if (type == ZoomConfig.Type.ZoomRatio && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return setRequestValue("CONTROL_ZOOM_RATIO", CaptureRequest.CONTROL_ZOOM_RATIO, level / 100f);
        }
        var chars = getCharacteristics();
        Rect rect = null;
        if (zoomConfig.initCropRegion(chars)) {
            Rect activeRect = chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (activeRect != null) {
                // crop the active array symmetrically by the zoom factor
                float crop = 1.0f - 100.0f / level;
                int cropW = (int) (activeRect.width() * crop * 0.5f);
                int cropH = (int) (crop * activeRect.height() * 0.5f);
                rect = new Rect(activeRect.left + cropW, activeRect.top + cropH, activeRect.right - cropW, activeRect.bottom - cropH);
                Logger5.info("ZoomUtils", "zoom:" + level + " oriRect:" + activeRect + " finalRect:" + rect + " cropW:" + cropW + " cropH:" + cropH);
            }
        }
        return setRequestValue("SCALER_CROP_REGION", CaptureRequest.SCALER_CROP_REGION, rect);
    }

    /**
     * The mode is accepted only if the device lists it in
     * STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES, which getValidator checks.
     */
    @Override
    public int setFaceDetectMode(int mode) {
        return setRequestValue("STATISTICS_FACE_DETECT_MODE", CaptureRequest.STATISTICS_FACE_DETECT_MODE, mode);
    }


    @Override
    public int queryFaceModes(List<Integer> data) {
        // Copies every advertised face detect mode into data unchanged.
        var modes = getCharacteristic(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
        if (modes != null) {
            for (var m : modes) {
                data.add(m);
            }
            return 1;
        }
        return -1;
    }

    @Override
    public int getFaceDetectMode(List<Integer> data) {
        return queryKeyValue(CaptureRequest.STATISTICS_FACE_DETECT_MODE, data);
    }

    /**
     * Checked against CONTROL_AE_AVAILABLE_ANTIBANDING_MODES by the validator that getValidator
     * builds for this name.
     */
    @Override
    public int setAntibanding(int mode) {
        return setRequestValue("CONTROL_AE_ANTIBANDING_MODE", CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, mode);
    }

    @Override
    public int getAntibanding(List<Integer> list) {
        return queryKeyValue(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, list);
    }

    /**
     * Scans every camera id and appends 1 only when at least one back and one front camera exist.
     * Cameras without a facing value are skipped. On any exception it appends 0 and returns 0.
     */
    @Override
    public int queryCameraSwitch(List<Integer> list) {
        try {
            boolean front = false;
            boolean back = false;
            for (String id : getCameraManager().getCameraIdList()) {
                var facing = getCameraManager().getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing == null) continue;
                switch (facing) {
                    case CameraCharacteristics.LENS_FACING_BACK -> back = true;
                    case CameraCharacteristics.LENS_FACING_FRONT -> front = true;
                }
            }
            list.add(front && back ? 1 : 0);
            return 1;
        } catch (Exception e) {
            Logger5.error("HECamera2Character", "Failed isSwitchAvailable : ", e);
            list.add(0);
            return 0;
        }
    }

    @Override
    public int queryFlashAvailable(List<Integer> list) {
        // Appends 1 or 0 from FLASH_INFO_AVAILABLE, and returns -1 when the key is absent.
        var available = getCharacteristic(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (available != null) {
            list.add(available ? 1 : 0);
            return 1;
        }
        return -1;
    }

    /**
     * Only mode 3 turns on the torch. Any other mode writes 0, which is FLASH_MODE_OFF.
     */
    @Override
    public int setFlashMode(int mode) {
        int flashMode = 0;
        if (mode == 3) {
            flashMode = CaptureRequest.FLASH_MODE_TORCH;
        }
        return setRequestValue("FLASH_MODE", CaptureRequest.FLASH_MODE, flashMode);
    }

    @Override
    public int getFlashMode(List<Integer> list) {
        return queryKeyValue(CaptureRequest.FLASH_MODE, list);
    }

    /**
     * A null rectangle calls resetAf, which only restores continuous-video AF mode and leaves any
     * earlier AF regions in the request.
     */
    @Override
    public int setAfRegion(int weight, Rect rect) {
        if (rect == null) {
            return resetAf();
        }
        var meteringRectangle = new MeteringRectangle[1];
        meteringRectangle[0] = new MeteringRectangle(rect, weight);
        return setRequestValue("CONTROL_AF_REGIONS", CaptureRequest.CONTROL_AF_REGIONS, meteringRectangle);
    }

    @Override
    public int resetAf() {
        return setRequestValue("CONTROL_AF_MODE", CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
    }

    /**
     * Appends 1 when the device lists at least one AF mode.
     */
    @Override
    public int queryAfAvailable(List<Integer> list) {
        var modes = getCharacteristic(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (modes != null) {
            list.add(modes.length > 0 ? 1 : 0);
            return 1;
        }
        return -1;
    }

    /**
     * Converts each region from x, y, width, height into edge coordinates. For example, x=100,
     * y=50, w=200, h=100 becomes (100, 50, 300, 150).
     */
    @Override
    public int getAfRegions(ArrayList<MeteringRegion> list) {
        var meteringRectangles = previewRequestBuilder == null ? null : previewRequestBuilder.get(CaptureRequest.CONTROL_AF_REGIONS);
        if (meteringRectangles != null) {
            for (var item : meteringRectangles) {
                int x = item.getX(), y = item.getY();
                list.add(new MeteringRegion(x, y, x + item.getWidth(), y + item.getHeight(), item.getMeteringWeight()));
            }
            return 1;
        }
        return -1;
    }

    /**
     * Reads the AE regions currently on the builder and converts them to edges the same way
     * getAfRegions does.
     */
    @Override
    public int getAeRegion(ArrayList<MeteringRegion> list) {
        var meteringRectangles = previewRequestBuilder == null ? null : previewRequestBuilder.get(CaptureRequest.CONTROL_AE_REGIONS);
        if (meteringRectangles != null) {
            for (var item : meteringRectangles) {
                int x = item.getX(), y = item.getY();
                list.add(new MeteringRegion(x, y, x + item.getWidth(), y + item.getHeight(), item.getMeteringWeight()));
            }
            return 1;
        }
        return -1;
    }

    /**
     * A tap at (-1,-1), or missing characteristics, resets AE, AF and AWB regions and modes to
     * automatic and clears the helper state. Any other tap is mapped from preview or view
     * coordinates into sensor coordinates, a focus region is built around it, AF is started, and
     * focusListener is told the result.
     */
    @Override
    public int requestExposureFocus(int x, int y, int viewWidth, int viewHeight) {
        if (x == -1 && y == -1 || getCharacteristics() == null) {
            MeteringRectangle[] m = new MeteringRectangle[1];
            m[0] = new MeteringRectangle(new Rect(0, 0, 0, 0), MeteringRectangle.METERING_WEIGHT_DONT_CARE);
            setRequestValue("CONTROL_AE_REGIONS", CaptureRequest.CONTROL_AE_REGIONS, m);
            setRequestValue("CONTROL_AF_REGIONS", CaptureRequest.CONTROL_AF_REGIONS, m);
            setRequestValue("CONTROL_AWB_REGIONS", CaptureRequest.CONTROL_AWB_REGIONS, m);
            setRequestValue("CONTROL_AF_TRIGGER", CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            setRequestValue("CONTROL_AF_MODE", CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            setRequestValue("CONTROL_AE_MODE", CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            setRequestValue("CONTROL_AWB_MODE", CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
            setRequestValue("CONTROL_AE_LOCK", CaptureRequest.CONTROL_AE_LOCK, false);
            setRequestValue("CONTROL_AWB_LOCK", CaptureRequest.CONTROL_AWB_LOCK, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setRequestValue("CONTROL_AE_PRECAPTURE_TRIGGER", CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            }
            // Resets the helper's status to 0 and clears its stored regions, so the next tap
            // starts from an empty state.
            if (focusListener != null) {
                Camera3AHelper helper = ((FocusMeteringCallback) focusListener).helper;
                Logger5.info("HEAFAEHelper", "onFocusMetering onReset, mStatus:" + Camera3AHelper.StatusNames.of(helper.status));
                helper.setStatus(0);
                helper.regions.clear();
            }
            return 1;
        }
        // The current crop region is used so that a tap maps into the zoomed field of view.
        // Without one, the full active array is used.
        var sensorRect = previewRequestBuilder == null ? null : previewRequestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
        if (sensorRect == null) {
            Logger5.info("HECamera2Character", "can't get crop region");
            sensorRect = getCharacteristic(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        }
        int sw = sensorRect.width();
        int sh = sensorRect.height();
        float distanceX = 0f;
        float distanceY = 0f;
        float scale;
        // Fits the preview aspect into the crop region, and the longer side gets a centered
        // offset. Example: a 4000x3000 crop with 1920x1080 preview takes the else branch: scale =
        // 4000/1920 ≈ 2.083 and distanceY = (3000 - 2250) / 2 = 375.
        if (previewSize.height * sw > previewSize.width * sh) {
            scale = 1.0f * sh / previewSize.height;
            distanceX = (sw - previewSize.width * scale) / 2;
        } else {
            scale = 1.0f * sw / previewSize.width;
            distanceY = (sh - previewSize.height * scale) / 2;
        }

        int targetX = x;
        int targetY = y;
        // When a view size is given, toSensorPoint first converts the view tap using sensor
        // orientation, lens facing and sizes. Passing -1 for either size treats x, y as preview
        // coordinates.
        if (viewWidth != -1 && viewHeight != -1) {
            var pts = CoordinateMath.toSensorPoint(new PointF(x, y), getCharacteristic(CameraCharacteristics.SENSOR_ORIENTATION), getCharacteristic(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT, viewWidth, viewHeight, previewSize.width, displaySize.height);
            targetX = (int) pts.x;
            targetY = (int) pts.y;
        }
        // Continuing the example, a tap at preview (960, 540) maps to sx = 2000 and sy = 540 ×
        // 2.083 + 375 ≈ 1500, the center of the crop.
        int sx = (int) (targetX * scale + distanceX + sensorRect.left);
        int sy = (int) (targetY * scale + distanceY + sensorRect.top);
        Rect region = new Rect();
        // The metering box reaches 5% of the crop size to each side of the tap point, 10% in
        // total. With a 4000-wide crop that is sx ± 200. Each edge is then clamped to the crop
        // bounds, left .. right or top .. bottom.
        double padding = 0.05;
        region.left = Math.min(Math.max((int) (sx - sensorRect.width() * padding), sensorRect.left), sensorRect.right);
        region.right = Math.min(Math.max((int) (sx + sensorRect.width() * padding), sensorRect.left), sensorRect.right);
        region.top = Math.min(Math.max((int) (sy - sensorRect.height() * padding), sensorRect.top), sensorRect.bottom);
        region.bottom = Math.min(Math.max((int) (sy + sensorRect.height() * padding), sensorRect.top), sensorRect.bottom);
        Logger5.info("HECamera2Character", "requestExposureFocus:" + x + "," + y + "," + viewWidth + "," + viewHeight + ";rect:" + region);
        MeteringRectangle[] m = new MeteringRectangle[1];
        m[0] = new MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX);
        // The AF region result is overwritten by the AF mode result, so ret reflects only the mode
        // and trigger. The trigger starts only if AUTO mode was accepted.
        int ret = setRequestValue("CONTROL_AF_REGIONS", CaptureRequest.CONTROL_AF_REGIONS, m);
        ret = setRequestValue("CONTROL_AF_MODE", CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        if (ret == 1) {
            ret = setRequestValue("CONTROL_AF_TRIGGER", CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        }
        // On success the listener gets 1. On failure the same rectangle is applied to AE and AWB
        // through resetMetering, and the listener gets 2.
        if (focusListener != null) {
            if (ret == 1) {
                ((FocusMeteringCallback) focusListener).onFocusMetering(1, m);
            } else {
                resetMetering(m);
                ((FocusMeteringCallback) focusListener).onFocusMetering(2, m);
            }
        }
        return ret;
    }

    /**
     * Applies m as the AE and AWB regions with automatic modes, unlocks both, and starts an AE
     * precapture. A null m does nothing.
     */
    public void resetMetering(MeteringRectangle[] m) {
        if (m == null) return;
        setRequestValue("CONTROL_AE_MODE", CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        setRequestValue("CONTROL_AWB_MODE", CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
        setRequestValue("CONTROL_AE_REGIONS", CaptureRequest.CONTROL_AE_REGIONS, m);
        setRequestValue("CONTROL_AWB_REGIONS", CaptureRequest.CONTROL_AWB_REGIONS, m);
        setRequestValue("CONTROL_AE_LOCK", CaptureRequest.CONTROL_AE_LOCK, false);
        setRequestValue("CONTROL_AWB_LOCK", CaptureRequest.CONTROL_AWB_LOCK, false);
        setRequestValue("CONTROL_AE_PRECAPTURE_TRIGGER", CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
    }

    /**
     * The validator accepts 0 and 1, plus 2 on Android 13 (TIRAMISU) and later, regardless of what
     * the device lists.
     */
    @Override
    public int setStabilization(int value) {
        return setRequestValue("CONTROL_VIDEO_STABILIZATION_MODE", CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, value);
    }

    @Override
    public int queryVideoStabilizationModes(List<Integer> list) {
        // Reports 1 when the device lists the stabilization mode with value 1.
        return queryContainsOne(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES, list);
    }

    @Override
    public int getVideoStabilizationMode(List<Integer> list) {
        return queryKeyValue(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, list);
    }

    /**
     * Synchronized with openCharacteristics, so a read never sees a half-loaded value. It returns
     * null before loading.
     */
    public synchronized <T> T getCharacteristic(CameraCharacteristics.Key<T> key) {
        if (characteristics == null) return null;
        return characteristics.get(key);
    }

    /**
     * Throws RuntimeException when no manager is cached and AppContext.context is null, so callers
     * get either a manager or an exception.
     */
    public CameraManager getCameraManager() {
        var context = AppContext.context;
        if (context != null && cameraManager == null) {
            Logger5.info("HECamera2Character", "getCameraManager, context:" + context);
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }

        if (cameraManager == null) {
            throw new RuntimeException("mManager == null");
        } else {
            return cameraManager;
        }
    }

    /**
     * Loads the characteristics once and caches them. CameraAccessException from the manager
     * propagates to the caller.
     */
    public synchronized boolean openCharacteristics() throws CameraAccessException {
        if (characteristics != null) return true;
        if (getCameraManager() != null) {
            characteristics = getCameraManager().getCameraCharacteristics(cameraId);
            return true;
        }
        return false;
    }

    /**
     * The raw key is cast to int[], so it must name an int array characteristic. The list gets 1
     * when any element equals 1, and 0 otherwise.
     */
    public int queryContainsOne(CameraCharacteristics.Key key, List<Integer> list) {
        int[] modes = (int[]) getCharacteristic(key);
        if (modes != null) {
            boolean contains = false;
            for (var item : modes) {
                contains = (CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_ON == item);
                if (contains) break;
            }
            list.add(contains ? 1 : 0);
            return 1;
        }
        return -1;
    }

    /**
     * Nothing is appended when there is no builder or the key is unset, and -1 is returned.
     */
    public int queryKeyValue(CaptureRequest.Key<Integer> key, List<Integer> list) {
        var v = previewRequestBuilder == null ? null : (Integer) previewRequestBuilder.get(key);
        if (v != null) {
            list.add(v);
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Returns an empty array when the stream configuration map is missing. Flag bit 4 selects
     * SurfaceTexture sizes, and otherwise ImageReader sizes are used.
     */
    public Size[] getOutputSizes() {
        var map = getCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) return new Size[0];
        if ((flags & 4) == 4) {
            return map.getOutputSizes(SurfaceTexture.class);
        }
        return map.getOutputSizes(ImageReader.class);
    }

    public synchronized CameraCharacteristics getCharacteristics() {
        return this.characteristics;
    }

    /**
     * The checks run in this order: minimum SDK, then a range key if set, then the explicit
     * values, then the array under arrayKey. The range test includes both bounds, so [-12, 12]
     * accepts -12 through 12. Without loaded characteristics every value
     * is rejected.
     */
    public final class IntKeyValidator implements RequestParams.ValueValidator<Integer> {
        public final CameraCharacteristics.Key<int[]> arrayKey;
        public CameraCharacteristics.Key<Range<Integer>> rangeKey;
        /**
         * When set, these values take precedence over the arrayKey lookup.
         */
        public int[] values;
        /**
         * Defaults to 0, which places no SDK limit.
         */
        public int minSdk;

        public IntKeyValidator(CameraCharacteristics.Key<int[]> arrayKey) {
            this.arrayKey = arrayKey;
        }

        @Override
        public boolean containsValue(Integer value) {
            if (getCharacteristics() == null) return false;
            if (Build.VERSION.SDK_INT < minSdk) return false;
            if (rangeKey == null) {
                var array = this.values != null ? this.values : getCharacteristics().get(arrayKey);
                if (array == null) return false;
                for (int x : array) {
                    if (value.equals(x)) return true;
                }
                return false;
            } else {
                var range = getCharacteristics().get(rangeKey);
                return range == null ? false : (value >= range.getLower() && value <= range.getUpper());
            }
        }
    }

    /**
     * Matches with equals, so a Range value like [15,30] passes only when an identical range is
     * advertised, not a range that lies inside one.
     */
    public final class ArrayKeyValidator<T> implements RequestParams.ValueValidator<T> {
        public final CameraCharacteristics.Key<T[]> arrayKey;

        public ArrayKeyValidator(CameraCharacteristics.Key<T[]> arrayKey) {
            this.arrayKey = arrayKey;
        }

        @Override
        public boolean containsValue(T value) {
            if (getCharacteristics() == null) return false;
            T[] array = getCharacteristics().get(arrayKey);
            if (array == null) return false;
            for (T item : array) {
                if (value.equals(item)) return true;
            }
            return false;
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public RequestParams.ValueValidator<?> getValidator(String propName) {
        if (!validators.containsKey(propName)) {
            RequestParams.ValueValidator ret = switch (propName) {
                case "CONTROL_VIDEO_STABILIZATION_MODE" -> {
                    int[] vals = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                            new int[]{0, 1, 2} : new int[]{0, 1};
                    var validator = new IntKeyValidator(null);
                    validator.values = vals;
                    yield validator;
                }
                case "CONTROL_AE_EXPOSURE_COMPENSATION" -> {
                    var validator = new IntKeyValidator(null);
                    validator.rangeKey = CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE;
                    yield validator;
                }
                case "CONTROL_AE_MODE" ->
                        new IntKeyValidator(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
                case "CONTROL_AF_MODE" ->
                        new IntKeyValidator(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                case "CONTROL_AWB_MODE" ->
                        new IntKeyValidator(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
                case "LENS_OPTICAL_STABILIZATION_MODE" ->
                        new IntKeyValidator(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
                case "FLASH_MODE" -> {
                    var validator = new IntKeyValidator(null);
                    validator.values = new int[]{0, 1, 2};
                    yield validator;
                }
                case "NOISE_REDUCTION_MODE" ->
                        new IntKeyValidator(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES);
                case "CONTROL_AE_PRECAPTURE_TRIGGER" -> {
                    var validator = new IntKeyValidator(null);
                    validator.values = new int[]{CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL};
                    yield validator;
                }

                case "CONTROL_AE_ANTIBANDING_MODE" ->
                        new IntKeyValidator(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES);

                case "CONTROL_MODE" -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        var validator = new IntKeyValidator(CameraCharacteristics.CONTROL_AVAILABLE_MODES);
                        validator.minSdk = Build.VERSION_CODES.M;
                        yield validator;
                    } else yield new IntKeyValidator(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES);
                }
                case "STATISTICS_FACE_DETECT_MODE" ->
                        new IntKeyValidator(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);

                case "CONTROL_AE_TARGET_FPS_RANGE" ->
                        new ArrayKeyValidator<Range<Integer>>(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                case "CONTROL_ZOOM_RATIO" -> new ZoomRatioPredicate(this);
                default -> null;
            };
            if (ret != null) {
                validators.put(propName, ret);
            }
            return ret;
        }
        return validators.get(propName);
    }

    /**
     * Returns -1 before a session exists. Otherwise it reuses the cached RequestParam for the
     * name, or creates one from the value's runtime class, such as Integer or Range. It then sets
     * the key, value and validator and returns 1 only when apply succeeds, and 0 otherwise.
     */
    public <T> int setRequestValue(String name, CaptureRequest.Key<T> key, T value) {
        if (previewRequestBuilder == null) return -1;
        RequestParams.RequestParam<T> proxy = (RequestParams.RequestParam<T>) requestsByKey.get(name);
        if (proxy == null) {
            proxy = (RequestParams.RequestParam<T>) RequestParams.create(value.getClass(), name);
        }
        if (proxy != null) {
            requestsByKey.put(name, proxy);
            proxy.key = key;
            proxy.value = value;
            var validator = (RequestParams.ValueValidator<T>) getValidator(name);
            // The validator is cleared before the new one is assigned, so a parameter never keeps
            // a validator from an earlier call.
            proxy.validator = null;
            if (validator != null) proxy.validator = validator;
            if (proxy.apply(previewRequestBuilder)) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Loads characteristics, parses configJson into request parameters, and builds a fresh request
     * from the chosen template. It applies fixed defaults, then the parsed JSON values, then the
     * saved zoom and exposure, and finally creates the capture session for the one surface.
     * Because of this order, each later step overrides the earlier ones.
     */
    public void startCaptureSession(CameraDevice cameraDevice, Surface surface, CameraCaptureSession.StateCallback stateCallback) throws CameraAccessException, JSONException, NoSuchFieldException, IllegalAccessException {
        openCharacteristics();
        LinkedList<RequestParams.RequestParam<?>> reqInfoList = new LinkedList<>();
        // 解析json
        RequestParams.ParsedParam<Integer> requestTemplate = null;
        Integer streamUseCase = null;
        if (!TextUtils.isEmpty(configJson)) {
            JSONObject json = new JSONObject(configJson);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // TEMPLATE_PREVIEW is parsed with no CaptureRequest key and supplies the template
                // id used to build the request.
                if (TextUtils.equals("TEMPLATE_PREVIEW", key)) {
                    requestTemplate = (RequestParams.ParsedParam<Integer>) RequestParams.create(Integer.class, key);
                    requestTemplate.parse(null, json);
                    continue;
                }
                if (TextUtils.equals("STREAM_USE_CASE", key)) {
                    JSONObject obj = json.optJSONObject("STREAM_USE_CASE");
                    // 系统版本低于配置要求的 api 时跳过
                    int api = obj != null ? obj.optInt("api") : 21;
                    if (Build.VERSION.SDK_INT < api) continue;
                    if (obj != null && obj.has("val")) {
                        streamUseCase = obj.optInt("val");
                    } else if (json.has("STREAM_USE_CASE")) {
                        streamUseCase = json.optInt("STREAM_USE_CASE");
                    } else {
                        streamUseCase = null;
                    }
                    continue;
                }
                // Any other key must exactly match a public static field of CaptureRequest, for
                // example CONTROL_AE_MODE. An unknown name throws NoSuchFieldException, which
                // aborts the whole session start.
                var field = CaptureRequest.class.getField(key);
                field.setAccessible(true);
                Object val = field.get(null);
                if (val instanceof CaptureRequest.Key) {
                    // The parameter class comes from the key's type argument: Key<Integer> gives
                    // Integer and Key<Range<Integer>> gives the raw Range class. Arguments of any
                    // other form are skipped.
                    Type genericType = field.getGenericType();
                    Class<?> fieldClass = null;
                    if (genericType instanceof ParameterizedType) {
                        var args = ((ParameterizedType) genericType).getActualTypeArguments();
                        if (args.length == 0) continue;
                        Type brandType = args[0];
                        if (brandType instanceof ParameterizedType parameterizedType) {
                            fieldClass = (Class<?>) parameterizedType.getRawType();
                            Logger5.info("HECameraConfig", "parseConfig:" + key + ";length:" + args.length + ";fieldClass:" + fieldClass);
                        } else if (brandType instanceof Class<?>) {
                            Logger5.info("HECameraConfig", "parseConfig fieldClass:" + args[0]);
                            fieldClass = (Class<?>) args[0];
                        }
                        if (fieldClass != null) {
                            var reqInfo = RequestParams.create(fieldClass, key);
                            if (reqInfo != null) {
                                // Each parsed parameter gets the actual CaptureRequest.Key object
                                // along with the whole JSON to read its value from.
                                reqInfo.parse(val, json);
                                reqInfoList.add(reqInfo);
                            }
                        }
                    }
                }
            }
        }
        // Without a TEMPLATE_PREVIEW entry, the standard preview template is used.
        int template = requestTemplate != null ? requestTemplate.value : CameraDevice.TEMPLATE_PREVIEW;
        previewRequestBuilder = cameraDevice.createCaptureRequest(template);
        // Each default goes through setRequestValue, so a value the device doesn't list is
        // rejected by its validator. These defaults come before the JSON parameters, so the config
        // can override them.
        setRequestValue("NOISE_REDUCTION_MODE", CaptureRequest.NOISE_REDUCTION_MODE, 1);
        setRequestValue("STATISTICS_FACE_DETECT_MODE", CaptureRequest.STATISTICS_FACE_DETECT_MODE, 1);
        setRequestValue("CONTROL_VIDEO_STABILIZATION_MODE", CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 0);
        setRequestValue("LENS_OPTICAL_STABILIZATION_MODE", CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, 0);
        setRequestValue("CONTROL_AE_ANTIBANDING_MODE", CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, 3);
        setRequestValue("CONTROL_MODE", CaptureRequest.CONTROL_MODE, 1);
        setRequestValue("CONTROL_AE_MODE", CaptureRequest.CONTROL_AE_MODE, 1);
        setRequestValue("CONTROL_AF_MODE", CaptureRequest.CONTROL_AF_MODE, 3);
        setRequestValue("CONTROL_AWB_MODE", CaptureRequest.CONTROL_AWB_MODE, 1);
        // Each configured parameter gets the validator for its name, is applied directly, and is
        // cached so later setters with the same name reuse it.
        for (var i : reqInfoList) {
            RequestParams.ValueValidator validator = getValidator(i.name);
            i.validator = null;
            if (validator != null) {
                i.validator = validator;
            }
            i.apply(previewRequestBuilder);
            requestsByKey.put(i.name, i);
        }
        // Saved zoom and exposure are replayed after the config so they override it. A zoom of 0
        // or less, or an exposure of 0, is not replayed.
        int zoom = HECameraState.INSTANCE.loadState(cameraId, HECameraKey.Zoom);
        if (zoom > 0) {
            setZoom(zoom);
        }
        int exposure = HECameraState.INSTANCE.loadState(cameraId, HECameraKey.ExposureCompensation);
        if (exposure != 0) {
            setExposureCompensation(exposure);
        }
        if (previewRequestBuilder == null) {
            Logger5.info("HECamera2Character", "startCaptureSession err mPreviewRequestBuilder == null");
        }
        previewRequestBuilder.addTarget(surface);
        // On Android 13 and later with a configured use case, the session uses an
        // OutputConfiguration. The use case is set only when the device lists that exact value,
        // and callbacks run on the HERuntime executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && streamUseCase != null) {
            OutputConfiguration outputConfig = SurfaceOutputConfigs.createOutputConfiguration(surface);
            long[] useCase = getCharacteristic(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES);
            if (useCase != null) {
                for (long v : useCase) {
                    if (v == streamUseCase) {
                        outputConfig.setStreamUseCase(v);
                        Logger5.info("HECamera2Character", "setStreamUseCase:" + v);
                        break;
                    }
                }
            }
            NoOp.noOp();
            var sessionConfig = SessionConfigs.create(Collections.singletonList(outputConfig), HERuntime.getHandler().getExecutor(), stateCallback);
            cameraDevice.createCaptureSession(sessionConfig);
        } else {
            // Otherwise it uses the older surface-list form. A null handler makes the callbacks
            // run on the calling thread's Looper.
            cameraDevice.createCaptureSession(
                    Collections.singletonList(surface)
                    , stateCallback
                    , null);
        }
    }
}
