package sg.vs.libvideo_v2.cam.abs;

import java.util.List;

import sg.cymeza.voicechat.CameraDevice2;
import sg.cymeza.voicechat.CameraDeviceKeyImpl;
import sg.cymeza.voicechat.CameraDeviceParamMapper;
import sg.cymeza.voicechat.CameraDeviceParamProvider;
import sg.cymeza.voicechat.CameraDeviceParamProvider2;
import sg.cymeza.voicechat.CameraKeyAdapter;
import sg.cymeza.voicechat.CameraKeyAdapter2;
import sg.cymeza.voicechat.CameraKeyAdapter3;
import sg.cymeza.voicechat.CameraKeyAdapter4;
import sg.cymeza.voicechat.CameraKeyDelegate;
import sg.cymeza.voicechat.CameraParamAdapter;
import sg.cymeza.voicechat.CameraParamResolver;
import sg.cymeza.voicechat.CameraParamSelector;
import sg.cymeza.voicechat.CameraStatusQuery;
import sg.cymeza.voicechat.DeviceParamCameraKey;
import sg.cymeza.voicechat.FlashSupportedQuery;
import sg.cymeza.voicechat.MaxZoomQuery;
import sg.cymeza.voicechat.PreviewSizeQuery;
import sg.cymeza.voicechat.StabilizationSupportedQuery;
import sg.cymeza.voicechat.SwitchableQuery;
import sg.cymeza.voicechat.WindowDegreeQuery;

/**
 * @brief Camera parameters that can be read from a device.
 */
public enum HEDeviceParam {
    /**
     * camera running status.
     */
    CAMERA_STATUS(new CameraStatusQuery()),

    /**
     * camera supported sizes.
     */
    PREVIEW_SIZE(new PreviewSizeQuery()),
    /**
     * orientation.
     */
    ORIENTATION(new CameraDeviceParamMapper()),

    /**
     * camera facing front.
     */
    FACING_FRONT(new CameraKeyAdapter()),
    /**
     * camera api level.
     */
    CAMERA_API_LEVEL(new CameraParamAdapter()),

    /**
     * max zoom level.
     */
    MAX_ZOOM(new MaxZoomQuery()),
    /**
     * is Flash supported.
     */
    FLASH_SUPPORTED(new CameraDeviceKeyImpl()),

    /**
     * is support flash mode torch
     */
    FLASH_MODE_TORCH_SUPPORTED(new CameraParamSelector()),
    /**
     * is support zoom supported
     */
    ZOOM_SUPPORTED(new CameraDeviceParamProvider()),

    /**
     * is support for exposure
     */
    EXPOSURE_SUPPORTED(new DeviceParamCameraKey()),

    /**
     * is support focus
     */
    FOCUS_SUPPORTED(new CameraParamResolver()),

    /**
     * if device supports auto focus
     */
    AUTO_FOCUS_SUPPORTED(new CameraKeyAdapter2()),

    /**
     * if device supports face detection
     */
    FACE_DETECTION_SUPPORTED(new CameraDeviceParamProvider2()),

    /**
     * is support stabilization
     */
    STABILIZATION_SUPPORTED(new StabilizationSupportedQuery()),

    /**
     * is support toggle between front and rear camera
     */
    SWITCHABLE(new SwitchableQuery()),

    /**
     * frame rate parameter
     */
    FrameRate(new HECameraKey.FrameRateParam()),
    /**
     * video stabilization parameter
     */
    Stabilization(new HECameraKey.StabilizationParam()),
    /**
     * zoom parameter
     */
    ZOOM(new HECameraKey.ZoomParam()),
    /**
     * flash mode parameter
     */
    FLASH_MODE(new HECameraKey.FlashModeParam()),
    /**
     * face detect mode parameter
     */
    FACE_DETECT_MODE(new HECameraKey.FaceDetectModeParam()),
    /**
     * device's supported face detect mode
     */
    SUPPORTED_FACE_DETECTED_MODE(new CameraKeyAdapter3()),
    /**
     * device's supported frame rate ranges
     */
    SUPPORTED_FPS_RANGES(new CameraKeyAdapter4()),
    /**
     * exposure compensation range
     */
    EXPOSURE_COMPENSATION_RANGE(new CameraKeyDelegate()),
    /**
     * exposure compensation value
     */
    EXPOSURE_COMPENSATION(new HECameraKey.ExposureCompensationParam()),
    /**
     * window degree
     */
    WINDOW_DEGREE(new WindowDegreeQuery()),
    ;

    /**
     * Declaration order is part of the contract. extractParamValues uses each constant's ordinal
     * as its index in the offset table, so inserting, removing or reordering constants shifts
     * every later parameter's slot.
     */
    HECameraKey.ParamReader mQuery;

    /**
     * Each constant owns one reader, shared by every read of that parameter.
     */
    HEDeviceParam(HECameraKey.ParamReader query) {
        mQuery = query;
    }

    /**
     * Appends this parameter's values to the end of paramBuffer without clearing it, and returns
     * how many were appended. For example, with 3 values already buffered and a reader that adds
     * 2, the buffer ends with 5 values and the method returns 2. A reader that adds nothing gives
     * 0. A running total of these counts forms the offset table read by extractParamValues.
     */
    public int read(CameraDevice2 device, List<Integer> paramBuffer) {
        int size = paramBuffer.size();
        mQuery.fill(device, paramBuffer);
        return paramBuffer.size() - size;
    }
}
