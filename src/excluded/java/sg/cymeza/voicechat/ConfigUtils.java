/*
 * Groups three unrelated helpers: a provider that returns the scheduled executor held by
 * ExecutorsRegistrar.x, a helper that adds two surface configs to a collector in order, and a
 * mapper that encodes an EncodedPayload to bytes with the shared proto writer.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.impl.SurfaceConfig;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

public final class ConfigUtils implements ResultMapper4, ExecutorProvider {
    @Override // sg.cymeza.voicechat.ExecutorProvider
    public final Object mapResult(ComponentRuntime componentRuntime) {
        return (ScheduledExecutorService) ExecutorsRegistrar.x.get();
    }

    /**
     * Adds exactly two entries, first (configType, configSize) and then (configType2,
     * configSize2).
     */
    public static void addSurfaceConfigs(SurfaceConfig.ConfigType configType, SurfaceConfig.ConfigSize configSize, ConfigCollector configCollector, SurfaceConfig.ConfigType configType2, SurfaceConfig.ConfigSize configSize2) {
        configCollector.add(SurfaceConfig.create(configType, configSize));
        configCollector.add(SurfaceConfig.create(configType2, configSize2));
    }

    @Override // sg.cymeza.voicechat.ResultMapper4
    public final Object apply(Object obj) {
        EncodedPayload payload = (EncodedPayload) obj;
        // getClass() throws NullPointerException on a null payload before any encoding starts.
        payload.getClass();
        ProtoWriter protoWriter = PayloadEncoders.WRITER;
        protoWriter.getClass();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // An IOException is swallowed, so the result holds whatever bytes were written before the
        // failure, possibly an empty array.
        try {
            protoWriter.write(byteArrayOutputStream, payload);
        } catch (IOException unused) {
        }
        return byteArrayOutputStream.toByteArray();
    }
}
