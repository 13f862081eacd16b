/*
 * Decides which capture types may use a given camera2 stream use case, and attaches a use case to
 * a camera config. Two static tables are filled once, on API 33 and later. Each maps a use case
 * constant to a set of capture types: one table is for a single use case and the other for a
 * shared stream. isSupportedUseCaseCombination reads those tables. isImageCaptureCompatible looks
 * only at config values and the capture type, and withStreamUseCase works on
 * STREAM_USE_CASE_OPTION, which the other two methods never touch.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraMetadata;
import android.os.Build;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.UseCaseConfigFactory.CaptureType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CameraCaptureUtils {

    /**
     * 表示所需 StreamUseCase 值的选项。
     */
    public static final androidx.camera.core.impl.x STREAM_USE_CASE_OPTION =
            Config.z.z(long.class, "camera2.streamSpec.streamUseCase");


    // 各流用例对应的捕获类型：单个用例 / 共享流
    public static final HashMap singleUseCaseCaptureTypes = new HashMap();
    /**
     * Both tables are raw maps keyed by a Long use case, with Sets of CaptureType as values; below
     * API 33 the static block leaves them empty, so every lookup misses.
     */
    public static final HashMap streamSharingCaptureTypes = new HashMap();

    static {
        // Lookups box their long argument to Long, so each key is cast to long before it is
        // stored; an int key would box to Integer, never equal a Long, and make containsKey always
        // fail.
        if (Build.VERSION.SDK_INT >= 33) {
            Set previewVideoStill = new HashSet();
            previewVideoStill.add(CaptureType.PREVIEW);
            previewVideoStill.add(CaptureType.METERING_REPEATING);
            singleUseCaseCaptureTypes.put((long) CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_PREVIEW_VIDEO_STILL, previewVideoStill);

            Set preview = new HashSet();
            preview.add(CaptureType.PREVIEW);
            preview.add(CaptureType.METERING_REPEATING);
            preview.add(CaptureType.IMAGE_ANALYSIS);
            singleUseCaseCaptureTypes.put((long) CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_PREVIEW, preview);

            Set stillCapture = new HashSet();
            stillCapture.add(CaptureType.IMAGE_CAPTURE);
            singleUseCaseCaptureTypes.put((long) CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_STILL_CAPTURE, stillCapture);

            Set videoRecord = new HashSet();
            videoRecord.add(CaptureType.VIDEO_CAPTURE);
            singleUseCaseCaptureTypes.put((long) CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_VIDEO_RECORD, videoRecord);

            Set previewStillVideo = new HashSet();
            previewStillVideo.add(CaptureType.PREVIEW);
            previewStillVideo.add(CaptureType.IMAGE_CAPTURE);
            previewStillVideo.add(CaptureType.VIDEO_CAPTURE);
            // In the sharing table a set lists every capture type that must appear together,
            // whereas in the single table it lists alternatives for one stream.
            streamSharingCaptureTypes.put((long) CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_PREVIEW_VIDEO_STILL, previewStillVideo);

            Set previewVideoRecord = new HashSet();
            previewVideoRecord.add(CaptureType.PREVIEW);
            previewVideoRecord.add(CaptureType.VIDEO_CAPTURE);
            streamSharingCaptureTypes.put((long) CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_VIDEO_RECORD, previewVideoRecord);
        }
    }

    /**
     * 仅当选项 t.r 未开启、配置包含 j.H 且其值为 2，并且捕获类型为 IMAGE_CAPTURE 时返回 true。
     */
    public static boolean isImageCaptureCompatible(Config config,
            UseCaseConfigFactory.CaptureType captureType) {
        if ((Boolean) config.i(androidx.camera.core.impl.t.r, Boolean.FALSE)) {
            return false;
        }
        if (!config.a(androidx.camera.core.impl.j.H)) {
            return false;
        }
        int imageFormat = (Integer) config.x(
                androidx.camera.core.impl.j.H);
        // Only IMAGE_CAPTURE can pass; every other capture type, PREVIEW included, gives false
        // even when the j.H value is 2.
        switch (captureType) {
            case IMAGE_CAPTURE:
                return imageFormat == 2;
            default:
                return false;
        }
    }

    /** 返回给定流类型与用例组合是否受支持 */
    public static boolean isSupportedUseCaseCombination(
            UseCaseConfigFactory.CaptureType streamType, long useCase,
            List<UseCaseConfigFactory.CaptureType> coexistingUseCases) {
        // 仅当 SDK >= 33 时才支持此功能。
        if (Build.VERSION.SDK_INT < 33) {
            return false;
        }

        // Stream sharing needs the list size to equal the set size, and every listed type must be
        // in the set. With VIDEO_RECORD, [PREVIEW, VIDEO_CAPTURE] passes and [PREVIEW] fails on
        // size; [PREVIEW, PREVIEW] also passes, since only size and membership are checked.
        if (streamType == UseCaseConfigFactory.CaptureType.STREAM_SHARING) {
            if (!streamSharingCaptureTypes.containsKey(useCase)) {
                return false;
            }

            Set coexistingUseCaseMap =
                    (Set) streamSharingCaptureTypes.get(useCase);

            if (coexistingUseCases.size() != coexistingUseCaseMap.size()) {
                return false;
            }

            // check coexistingUseCases in coexistingUseCaseMap
            for (UseCaseConfigFactory.CaptureType coexistingUseCase : coexistingUseCases) {
                if (!coexistingUseCaseMap.contains(coexistingUseCase)) {
                    return false;
                }
            }

            return true;
        }

        // Other stream types ignore coexistingUseCases and only need to be in the single table's
        // set, so PREVIEW with the PREVIEW use case gives true, while IMAGE_ANALYSIS with
        // PREVIEW_VIDEO_STILL gives false.
        if (singleUseCaseCaptureTypes.containsKey(useCase)
                && ((Set) singleUseCaseCaptureTypes.get(useCase)).contains(
                streamType)) {
            return true;
        }

        return false;
    }

    /**
     * 用所需的流用例替换配置选项。
     *
     * <p>如果现有的 StreamUseCase 已经与其匹配，则返回 null。
     */
    public static CameraImplConfig withStreamUseCase(
            Config config, long streamUseCase) {
        if (config.a(STREAM_USE_CASE_OPTION) && (Long) config.x(
                STREAM_USE_CASE_OPTION) == streamUseCase) {
            return null;
        }

        androidx.camera.core.impl.n mutableConfig = androidx.camera.core.impl.n.N(config);
        mutableConfig.O(STREAM_USE_CASE_OPTION, streamUseCase);
        return new CameraImplConfig(mutableConfig);
    }
}
