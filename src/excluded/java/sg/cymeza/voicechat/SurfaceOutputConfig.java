/*
 * Wraps a camera2 OutputConfiguration, together with a camera id, a released flag and a
 * generation, in an OutputConfigState stored as the holder's impl. Every getter and setter casts
 * impl to OutputConfigState, so an object passed to the Object constructor must be of that type.
 * getSurface reads through getOutputConfiguration, which checks the type before casting.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

public class SurfaceOutputConfig
extends OutputConfigHolder {
    public SurfaceOutputConfig(int surfaceGroupId, Surface surface) {
        super(new OutputConfigState(new OutputConfiguration(surfaceGroupId, surface)));
    }

    public SurfaceOutputConfig(Object obj) {
        super(obj);
    }

    @Override
    public void setCameraId(String string) {
        ((OutputConfigState)this.impl).cameraId = string;
    }

    @Override
    public Object getOutputConfiguration() {
        Object state = this.impl;
        Preconditions2.checkState(state instanceof OutputConfigState);
        return ((OutputConfigState)state).config;
    }

    @Override
    public boolean isReleased() {
        return ((OutputConfigState)this.impl).released;
    }

    @Override
    public void markReleased() {
        ((OutputConfigState)this.impl).released = true;
    }

    @Override
    public String getCameraId() {
        return ((OutputConfigState)this.impl).cameraId;
    }

    @Override
    public void setGeneration(long l) {
        ((OutputConfigState)this.impl).generation = l;
    }

    @Override
    public final Surface getSurface() {
        return ((OutputConfiguration)this.getOutputConfiguration()).getSurface();
    }

    public static final class OutputConfigState {
        public String cameraId;
        public final OutputConfiguration config;
        public boolean released;
        /**
         * Generation starts at 1, so a freshly built state and one explicitly set to 1 compare
         * equal.
         */
        public long generation = 1L;

        public OutputConfigState(OutputConfiguration config) {
            this.config = config;
        }

        @Override
        public final boolean equals(Object object) {
            OutputConfigState outputConfigState;
            // All four fields take part, so two states over the same configuration differ once
            // their released flag, generation or camera id diverge.
            if (object instanceof OutputConfigState && Objects.equals(this.config, (outputConfigState = (OutputConfigState)object).config) && this.released == outputConfigState.released && this.generation == outputConfigState.generation && Objects.equals(this.cameraId, outputConfigState.cameraId)) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // (n << 5) - n is 31 * n; each field is folded in by multiplying the running value by
            // 31 and XORing. Because the mutable fields are included, the hash changes whenever
            // they are set.
            int n = this.config.hashCode() ^ 0x1F;
            n = (this.released ? 1 : 0) ^ ((n << 5) - n);
            n = (this.cameraId == null ? 0 : this.cameraId.hashCode()) ^ ((n << 5) - n);
            int n2 = (n << 5) - n;
            // The long is folded as its high half XOR its low half; for generation 1 that gives 1.
            return (int) (this.generation ^ (this.generation >>> 32)) ^ n2;
        }
    }
}
