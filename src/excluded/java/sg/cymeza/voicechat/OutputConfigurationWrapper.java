/*
 * Wraps a camera2 OutputConfiguration in the OutputConfigBase type and forwards mirror mode,
 * dynamic range profile and stream use case to it. Each setter goes through getConfig, which
 * passes an OutputConfiguration type check to ConditionChecks.check before the object is cast.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

public final class OutputConfigurationWrapper extends OutputConfigBase {
    public OutputConfigurationWrapper(int surfaceGroupId, Surface surface) {
        super(new OutputConfiguration(surfaceGroupId, surface));
    }

    @Override
    public final void setMirrorMode(int mirrorMode) {
        ((OutputConfiguration)getConfig()).setMirrorMode(mirrorMode);
    }

    @Override
    public final Object getConfig() {
        Object config = this.config;
        ConditionChecks.check(config instanceof OutputConfiguration);
        return config;
    }

    @Override
    public final void setDynamicRangeProfile(long dynamicRangeProfile) {
        ((OutputConfiguration)getConfig()).setDynamicRangeProfile(dynamicRangeProfile);
    }

    @Override
    public final void setStreamUseCase(long streamUseCase) {
        // -1 means no stream use case, and the configuration is left untouched.
        if (streamUseCase == -1L) {
            return;
        }

        ((OutputConfiguration)getConfig()).setStreamUseCase(streamUseCase);
    }

    /**
     * Accepts any object; its type is checked only when getConfig is called.
     */
    public OutputConfigurationWrapper(Object config) {
        super(config);
    }
}
