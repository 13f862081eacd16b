package sg.cymeza.voicechat;

import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;

public final class CameraQuirks2 {
    public final boolean hasImageCaptureFlashFailure;

    public final boolean hasAutoFlashCrash;

    public CameraQuirks2(CameraConfig cameraConfig) {
        // This quirk comes from the given camera's config. The next one comes from the device-wide
        // registry, so it holds for every camera.
        this.hasImageCaptureFlashFailure = cameraConfig.contains(ImageCaptureFailWithAutoFlashQuirk.class);
        this.hasAutoFlashCrash = DeviceQuirkRegistry.INSTANCE.get(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null;
    }
}
