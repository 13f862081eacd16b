/*
 * Adds the zero-shutter-lag capture request key to camera capture options, based on the capture
 * mode stored in the config. The parent applier runs first. The key is written only when the
 * config holds a capture mode and the device quirk lookup finds ImageCapturePixelHDRPlusQuirk. The
 * built options are passed to builder.x every time, whether or not the key was set.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.ImageCapturePixelHDRPlusQuirk;

/**
 * Sets {@link CaptureRequest#CONTROL_ENABLE_ZSL} from the image capture mode on devices that
 * have {@link ImageCapturePixelHDRPlusQuirk}.
 */
public final class ImageCaptureHdrPlusEnabler extends CaptureOptionsApplier2 {
    public final QuirkHelper quirkHelper;
    /**
     * Shared instance built once in the static initializer.
     */
    public static final ImageCaptureHdrPlusEnabler DEFAULT;

    public ImageCaptureHdrPlusEnabler(QuirkHelper quirkHelper) {
        this.quirkHelper = quirkHelper;
    }

    @Override
    public final void applyOptions(androidx.camera.core.impl.t<?> config, androidx.camera.core.impl.e.z builder) {
        // The parent's options are applied before the type check, so they reach the builder even
        // when the check below throws.
        super.applyOptions(config, builder);
        // Any config other than this type is rejected with IllegalArgumentException.
        if (!(config instanceof androidx.camera.core.impl.j)) {
            throw new IllegalArgumentException("config is not ImageCaptureConfig");
        }

        androidx.camera.core.impl.n configBuilder = androidx.camera.core.impl.n.M();
        androidx.camera.core.impl.x _captureMode = androidx.camera.core.impl.j.H;
        if (((androidx.camera.core.impl.j) config).a(_captureMode)) {

            int value = (Integer) ((androidx.camera.core.impl.o) ((androidx.camera.core.impl.j) config).D()).x(_captureMode);

            ImageCapturePixelHDRPlusQuirk quirk = (ImageCapturePixelHDRPlusQuirk) Quirks.deviceQuirks.get(ImageCapturePixelHDRPlusQuirk.class);

            // Without the quirk the mode is read but ignored.
            if (quirk != null) {
                // Mode 0 enables ZSL and mode 1 disables it; any other mode leaves the key unset.
                switch (value) {
                    case 0:
                        configBuilder.O(Camera2Options.keyOf(CaptureRequest.CONTROL_ENABLE_ZSL)
                                , Boolean.TRUE);
                        break;
                    case 1:
                        configBuilder.O(Camera2Options.keyOf(CaptureRequest.CONTROL_ENABLE_ZSL)
                                , Boolean.FALSE);
                        break;
                }
            }
        }
        Camera2Options option = new Camera2Options(androidx.camera.core.impl.o.L(configBuilder));
        builder.x(option);
    }

    static {
        DEFAULT = new ImageCaptureHdrPlusEnabler(new QuirkHelper());
    }
}
