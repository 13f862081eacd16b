/*
 * Fills a capture-config builder from a config, applied through the shared INSTANCE. When
 * config.B() returns a value, its v is passed to builder.z, its x becomes the fallback template
 * and its y the base config; otherwise the fallback template is -1 and the config is o.I. The
 * builder then receives n.N of that config in its y field and the TEMPLATE_TYPE option, or that
 * fallback, in its x field. Last, it gets the configured capture callback wrapped in a
 * CaptureCallbackWrapper and the CameraImplOptions built from the config.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;

import androidx.camera.core.impl.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CaptureOptionsApplier2 implements androidx.camera.core.impl.e.y {

    /**
     * The class has no instance fields, so this one instance can serve every call.
     */
    public static final CaptureOptionsApplier2 INSTANCE = new CaptureOptionsApplier2();

    @Override
    public void z(androidx.camera.core.impl.t<?> config, androidx.camera.core.impl.e.z builder) {

        androidx.camera.core.impl.e baseOptions = config.B();
        Config camera2Config = androidx.camera.core.impl.o.I;
        androidx.camera.core.impl.x superSessionConfig = androidx.camera.core.impl.e.c;
        HashSet surfaces = new HashSet<>();
        androidx.camera.core.impl.n mutableConfig = androidx.camera.core.impl.n.M();
        ArrayList callbacks = new ArrayList<>();
        CaptureTagBundle mutableTags = MutableCaptureTagBundle.create();
        ArrayList surfaceList = new ArrayList<>(surfaces);
        androidx.camera.core.impl.o optionsBundle = androidx.camera.core.impl.o.L(mutableConfig);
        ArrayList callbackList = new ArrayList<>(callbacks);
        CaptureTagBundle emptyTags = CaptureTagBundle.EMPTY;
        ArrayMap tagMap = new ArrayMap<>();
        Map sourceTags = mutableTags.tagMap;
        for (String key : (Set<String>) sourceTags.keySet()) {
            tagMap.put(key, sourceTags.get(key));
        }
        CaptureTagBundle tagBundle = new CaptureTagBundle(tagMap);
        int superTemplate = -1;
        // 构建后即丢弃的空配置
        new androidx.camera.core.impl.e(surfaceList, optionsBundle, -1, false, callbackList, false, tagBundle, null);
        // With no base options the fallbacks stay -1 and o.I, and the builder receives neither
        // base value nor a builder.z call.
        if (baseOptions != null) {
            builder.z(baseOptions.v);
            superTemplate = baseOptions.x;
            camera2Config = baseOptions.y;
        }
        builder.y = androidx.camera.core.impl.n.N(camera2Config);
        Object captureRequestOption = CameraRequestOptions.TEMPLATE_TYPE;
        Integer defaultTemplate = superTemplate;
        // Example: config without TEMPLATE_TYPE and base options whose x is 1 gives 1; with no
        // base options it gives -1.
        builder.x = config.i(CameraRequestOptions.TEMPLATE_TYPE, defaultTemplate);
        EmptyCaptureCallback emptyCallback = new EmptyCaptureCallback();
        // A config without CAPTURE_CALLBACK gets a new EmptyCaptureCallback, so the wrapper is
        // always given a callback object.
        CameraCaptureSession.CaptureCallback captureCallback = config.i(CameraRequestOptions.CAPTURE_CALLBACK, emptyCallback);
        builder.y(new CaptureCallbackWrapper(captureCallback));
        builder.x(CameraImplOptions.Builder.from(config).build());
    }
}
