/*
 * Builds the default configuration that each CameraX use case type starts from. z fills one
 * configBuilder with a session config and a capture config. Each one carries empty surface,
 * callback and option collections plus a template number chosen from captureType and captureMode.
 * It then adds type-specific entries: an applier object, a preview size for PREVIEW, the display
 * rotation for every type, and a TRUE flag for video and stream sharing. Display values come from
 * the resolver fetched in the constructor and are read afresh on each call.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Size;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@link UseCaseConfigFactory} to create config for each CameraX use cases.
 */
public final class CameraConfigFactory implements UseCaseConfigFactory {

    /**
     * Read on every z call for the preview size and rotation, so those values reflect the display
     * when the config is built, not when the factory was constructed.
     */
    public final DisplaySizeResolver deviceInfo;

    public CameraConfigFactory(Context context) {
        this.deviceInfo = DisplaySizeResolver.getInstance(context);
    }

    @Override
    public final Config z(UseCaseConfigFactory.CaptureType captureType, int captureMode) {
        androidx.camera.core.impl.n configBuilder = androidx.camera.core.impl.n.M();

        // default session config
        LinkedHashSet outputs = new LinkedHashSet<>();
        HashSet sessionSurfaces = new HashSet<>();
        androidx.camera.core.impl.n sessionOptions = androidx.camera.core.impl.n.M();
        ArrayList sessionCaptureCallbacks = new ArrayList<>();
        CaptureTags sessionTags = CaptureTagsFactory.create();
        ArrayList deviceStateCallbacks = new ArrayList<>();
        ArrayList sessionStateCallbacks = new ArrayList<>();
        ArrayList errorListeners = new ArrayList<>();
        int sessionTemplate;
        // Session template: IMAGE_CAPTURE gives 5 when captureMode is 2 and 1 otherwise,
        // VIDEO_CAPTURE gives 3, and every other type, PREVIEW included, falls back to 1.
        switch (captureType) {
            case IMAGE_CAPTURE:
                sessionTemplate = captureMode == 2 ? 5 : 1;
                break;
            case VIDEO_CAPTURE:
                sessionTemplate = 3;
                break;
            default:
                sessionTemplate = 1;
                break;
        }
        // The source collections are still empty, so these are empty lists; new ArrayList copies
        // give the SessionConfig its own instances instead of sharing the locals.
        ArrayList outputList = new ArrayList<>(outputs);
        ArrayList deviceStateCallbackList = new ArrayList<>(deviceStateCallbacks);
        ArrayList sessionStateCallbackList = new ArrayList<>(sessionStateCallbacks);
        ArrayList errorListenerList = new ArrayList<>(errorListeners);
        ArrayList sessionSurfaceList = new ArrayList<>(sessionSurfaces);
        androidx.camera.core.impl.o sessionOptionsBundle = androidx.camera.core.impl.o.L(sessionOptions);
        ArrayList sessionCaptureCallbackList = new ArrayList<>(sessionCaptureCallbacks);
        ArrayMap sessionTagMap = new ArrayMap<>();
        Map sessionSourceTags = sessionTags.tagMap;
        // Copies every tag into a new ArrayMap, so the config holds a map separate from the one
        // returned by CaptureTagsFactory.create.
        for (String key : (Set<String>) sessionSourceTags.keySet()) {
            sessionTagMap.put(key, sessionSourceTags.get(key));
        }
        CaptureTags sessionTagCopy = new CaptureTags(sessionTagMap);
        androidx.camera.core.impl.e sessionCaptureConfig = new androidx.camera.core.impl.e(sessionSurfaceList, sessionOptionsBundle,
                sessionTemplate, false, sessionCaptureCallbackList, false, sessionTagCopy, null);
        configBuilder.O(androidx.camera.core.impl.t.l_2, new SessionConfig(outputList, deviceStateCallbackList,
                sessionStateCallbackList, errorListenerList, sessionCaptureConfig, null, null, 0, null));
        // Every capture type gets CameraSessionConfigApplier.INSTANCE under this key, alongside
        // the session config.
        configBuilder.O(androidx.camera.core.impl.t.n_2, CameraSessionConfigApplier.INSTANCE);

        // default capture config
        HashSet captureSurfaces = new HashSet<>();
        androidx.camera.core.impl.n captureOptions = androidx.camera.core.impl.n.M();
        ArrayList captureCallbacks = new ArrayList<>();
        CaptureTags captureTags = CaptureTagsFactory.create();
        int template;
        // The capture template differs from the session template only for IMAGE_CAPTURE outside
        // mode 2. For example, captureMode 0 yields 2 here but 1 for the session, while mode 2
        // yields 5 in both.
        switch (captureType) {
            case IMAGE_CAPTURE:
                template = captureMode == 2 ? 5 : 2;
                break;
            case VIDEO_CAPTURE:
                template = 3;
                break;
            default:
                template = 1;
                break;
        }
        ArrayList captureSurfaceList = new ArrayList<>(captureSurfaces);
        androidx.camera.core.impl.o captureOptionsBundle = androidx.camera.core.impl.o.L(captureOptions);
        ArrayList captureCallbackList = new ArrayList<>(captureCallbacks);
        ArrayMap captureTagMap = new ArrayMap<>();
        Map captureSourceTags = captureTags.tagMap;
        for (String key : (Set<String>) captureSourceTags.keySet()) {
            captureTagMap.put(key, captureSourceTags.get(key));
        }
        CaptureTags captureTagCopy = new CaptureTags(captureTagMap);
        configBuilder.O(androidx.camera.core.impl.t.m, new androidx.camera.core.impl.e(captureSurfaceList, captureOptionsBundle,
                template, false, captureCallbackList, false, captureTagCopy, null));

        // IMAGE_CAPTURE gets ImageCaptureHdrPlusEnabler.DEFAULT under this key and every other
        // type gets CaptureOptionsApplier2.INSTANCE, so the key is always set.
        if (captureType == UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE) {
            configBuilder.O(androidx.camera.core.impl.t.o, ImageCaptureHdrPlusEnabler.DEFAULT);
        } else {
            configBuilder.O(androidx.camera.core.impl.t.o, CaptureOptionsApplier2.INSTANCE);
        }

        // Only PREVIEW receives a size entry; other types leave this key unset.
        if (captureType == UseCaseConfigFactory.CaptureType.PREVIEW) {
            Size previewSize = deviceInfo.getPreviewSize();
            configBuilder.O(androidx.camera.core.impl.l.h, previewSize);
        }
        // Rotation is stored for every capture type and is read from the display chosen by
        // selectDisplay(true) at the moment z runs.
        int rotation = deviceInfo.selectDisplay(true).getRotation();
        configBuilder.O(androidx.camera.core.impl.l.c, rotation);

        // VIDEO_CAPTURE and STREAM_SHARING get TRUE under this key; other types leave it absent
        // rather than setting FALSE.
        if (captureType == UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE
                || captureType == UseCaseConfigFactory.CaptureType.STREAM_SHARING) {
            configBuilder.O(androidx.camera.core.impl.t.r, Boolean.TRUE);
        }

        return androidx.camera.core.impl.o.L(configBuilder);
    }
}
