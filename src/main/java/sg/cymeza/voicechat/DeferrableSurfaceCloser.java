/*
 * Decides once, when it is built, whether any of three camera quirks applies, and if one does it
 * closes a given list of deferrable surfaces. The TextureView quirk is read from the second Quirks
 * argument, while the other two are read from the first.
 */
package sg.cymeza.voicechat;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.Quirks;

import java.util.List;

public final class DeferrableSurfaceCloser {
    public final boolean hasTextureViewQuirk;
    public final boolean hasPreviewOrientationQuirk;
    public final boolean hasConfigureSurfaceQuirk;

    public DeferrableSurfaceCloser(Quirks initialConfig,
            Quirks currentConfig) {
        hasTextureViewQuirk = currentConfig.contains(
                TextureViewIsClosedQuirk.class);
        hasPreviewOrientationQuirk = initialConfig.contains(
                PreviewOrientationIncorrectQuirk.class);
        hasConfigureSurfaceQuirk = initialConfig.contains(
                ConfigureSurfaceToSecondarySessionFailQuirk.class);

    }

    public final void forceCloseSurfaces(List<DeferrableSurface>
            deferrableSurfaces) {
        // Does nothing when no quirk is present or the list is null. An empty list closes nothing
        // but still writes the log line.
        if ((!hasTextureViewQuirk && !hasPreviewOrientationQuirk && !hasConfigureSurfaceQuirk)
                || deferrableSurfaces == null) {
            return;
        }

        for (DeferrableSurface deferrableSurface : deferrableSurfaces) {
            deferrableSurface.close();
        }
        Logger7.debug("ForceCloseDeferrableSurface", "deferrableSurface closed");
    }
}
