/*
 * Wraps a camera2 OutputConfiguration in an OutputConfigHolder that is handed to the
 * SurfaceOutputConfig base as its holder, and keeps the physical camera id and stream use case in
 * that holder rather than on the configuration. Surface sharing and extra surfaces go straight to
 * the wrapped OutputConfiguration through getConfig, which checks the holder type before casting.
 * The holder's equals and hashCode cover all three fields, so wrappers over equal configurations
 * with different ids or use cases compare unequal.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

public class CameraOutputConfig2 extends SurfaceOutputConfig {

    public static final class OutputConfigHolder {
        public final OutputConfiguration config;
        /**
         * Starts at 1 until setStreamUseCase2 changes it, and takes part in both equality and
         * hashing.
         */
        public long streamUseCase = ((long)1);
        public String physicalCameraId;

        public OutputConfigHolder(OutputConfiguration config) {
            this.config = config;
        }

        @Override
        public final boolean equals(Object o) {
            CameraOutputConfig2.OutputConfigHolder other;
            // The labeled block leaves other set only when the type and all three fields match;
            // every other path nulls it, so equals is true only on a full match, with two null
            // camera ids counting as equal through Objects.equals.
            check: {
                if (o instanceof CameraOutputConfig2.OutputConfigHolder) {
                    other = (CameraOutputConfig2.OutputConfigHolder)o;
                    if (Objects.equals(this.config, other.config) && this.streamUseCase == other.streamUseCase && Objects.equals(this.physicalCameraId, other.physicalCameraId)) {
                        break check;
                    }
                }
                other = null;
            }
            boolean result;
            if (other != null) {
                result = true;
            } else {
                result = false;
            }

            return result;
        }

        @Override
        public final int hashCode() {
            // Mixes the fields as config hash XOR 31, times 31, XOR the id hash (0 when null),
            // times 31, then XOR the long folded to an int; for a config hash of 0, a null id and
            // use case 1 this gives 31, 961, 29791, then 29790.
            int hash = this.config.hashCode() ^ 31;
            String cameraId = this.physicalCameraId;
            // 31 * X
            hash = ((hash << 5) - hash) ^ (cameraId == null ? 0 : cameraId.hashCode());
            hash = (hash << 5) - hash;
            long streamUseCase = this.streamUseCase;
            hash ^= (int)(streamUseCase ^ (long)((int)(streamUseCase >>> 32)));
            return hash;
        }
    }

    @Override
    public final void enableSharing() {
        ((OutputConfiguration) getConfig()).enableSurfaceSharing();
    }

    @Override
    public final boolean isSharingEnabled() {
        // Always throws AssertionError, so callers on this path must not query the sharing state.
        throw new AssertionError("isSurfaceSharingEnabled() should not be called on API >= 26");
    }

    @Override
    public final void addSurface2(Surface surface) {
        ((OutputConfiguration) getConfig()).addSurface(surface);
    }

    @Override
    public void setPhysicalCameraId2(String physicalCameraId) {
        ((CameraOutputConfig2.OutputConfigHolder) holder).physicalCameraId = physicalCameraId;
    }

    @Override
    public String getPhysicalCameraId() {
        return ((OutputConfigHolder)this.holder).physicalCameraId;
    }

    @Override
    public void setStreamUseCase2(long streamUseCase) {
        ((CameraOutputConfig2.OutputConfigHolder) holder).streamUseCase = streamUseCase;
    }

    public CameraOutputConfig2(int surfaceGroupId, Surface surface) {
        // Builds the OutputConfiguration from the group id and surface and wraps it in a new
        // holder with use case 1 and a null camera id.
        super(new CameraOutputConfig2.OutputConfigHolder(new OutputConfiguration(surfaceGroupId, surface)));
    }

    @Override
    public Object getConfig() {
        Object current = holder;
        // Guards the cast below, since a holder of another type can arrive through the Object
        // constructor; the setters cast without this check and throw ClassCastException instead.
        Preconditions2.checkArgument(current instanceof CameraOutputConfig2.OutputConfigHolder);
        return ((CameraOutputConfig2.OutputConfigHolder)current).config;
    }

    /**
     * Passes the object to the base as the holder unchanged, so getConfig and the setters work
     * only if it is an OutputConfigHolder.
     */
    public CameraOutputConfig2(Object config) {
        super(config);
    }

}
