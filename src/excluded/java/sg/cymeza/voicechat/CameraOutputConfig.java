/*
 * Adapts a camera2 OutputConfiguration to the CameraOutputConfig2 base by storing it inside an
 * OutputConfigHolder that also carries a stream use-case value. getConfig unwraps the holder for
 * callers, while setStreamUseCase2 writes only into the holder and never into the
 * OutputConfiguration.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

public class CameraOutputConfig extends CameraOutputConfig2 {

    public static final class OutputConfigHolder {
        public final OutputConfiguration outputConfiguration;
        /**
         * Starts at 1 until setStreamUseCase2 overwrites it; equals and hashCode both include it.
         */
        public long streamUseCase = 1;

        public OutputConfigHolder(OutputConfiguration outputConfiguration) {
            this.outputConfiguration = outputConfiguration;
        }

        public final boolean equals(Object obj) {
            if (!(obj instanceof OutputConfigHolder)) {
                return false;
            }
            OutputConfigHolder outputConfigHolder = (OutputConfigHolder) obj;
            return Objects.equals(this.outputConfiguration, outputConfigHolder.outputConfiguration) && this.streamUseCase == outputConfigHolder.streamUseCase;
        }

        public final int hashCode() {
            int hashCode = this.outputConfiguration.hashCode() ^ 31;
            long j = this.streamUseCase;
            // (h << 5) - h equals h * 31, which is then XORed with the long folded into an int;
            // for example, streamUseCase 1 folds to 1.
            return ((hashCode << 5) - hashCode) ^ ((int) (j ^ (j >>> 32)));
        }
    }

    public CameraOutputConfig(int i, Surface surface) {
        super(new OutputConfigHolder(new OutputConfiguration(i, surface)));
    }

    @Override
    public Object getConfig() {
        Object obj = this.configObject;
        // Guards the cast below, since the Object constructor accepts any configObject, not only a
        // holder.
        Preconditions2.checkArgument(obj instanceof OutputConfigHolder);
        return ((OutputConfigHolder) obj).outputConfiguration;
    }

    @Override
    public final String getPhysicalCameraId() {
        // No physical camera id is reported here, even after setPhysicalCameraId2 has set one on
        // the OutputConfiguration.
        return null;
    }

    @Override
    public final void setPhysicalCameraId2(String str) {
        ((OutputConfiguration) getConfig()).setPhysicalCameraId(str);
    }

    @Override
    public void setStreamUseCase2(long j) {
        ((OutputConfigHolder) this.configObject).streamUseCase = j;
    }

    /**
     * Stores the given object as is; getConfig and setStreamUseCase2 later treat it as an
     * OutputConfigHolder.
     */
    public CameraOutputConfig(Object obj) {
        super(obj);
    }
}
