/*
 * The constructor checks and stamps the given mutable config for stream sharing. A target class
 * other than StreamSharingUseCase is rejected, then the capture type and target class are set, and
 * a unique target name is added when none exists. w() then wraps that config in a
 * StreamSharingConfig.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.impl.UseCaseConfigFactory;

import java.util.UUID;

/**
 * Prepares a mutable configuration for stream sharing and builds a {@link StreamSharingConfig}
 * from it.
 */
public final class StreamSharingConfigProvider implements androidx.camera.core.impl.t.z {
    public final androidx.camera.core.impl.n config;

    public StreamSharingConfigProvider(androidx.camera.core.impl.n config) {
        this.config = config;

        // Check that the given configuration is compatible
        Object storedClass = null;
        try {
            storedClass = config.x(ConfigKeys.TARGET_CLASS);
        } catch (IllegalArgumentException e) {
            // option not set
        }
        final Class<?> oldConfigClass = (Class<?>) storedClass;
        // An unset class (null) passes; only a different class is rejected.
        if (oldConfigClass != null && !oldConfigClass.equals(StreamSharingUseCase.class)) {
            throw new IllegalArgumentException(
                    "Invalid target class configuration for "
                            + StreamSharingConfigProvider.this
                            + ": "
                            + oldConfigClass);
        }
        // These writes come after the class check, so the check sees the caller's original value
        // and not the one stored here.
        config.O(
                androidx.camera.core.impl.t.t_2, UseCaseConfigFactory.CaptureType.STREAM_SHARING);
        config.O(ConfigKeys.TARGET_CLASS, StreamSharingUseCase.class);

        Object originalConfigId = null;
        try {
            originalConfigId = config.x(ConfigKeys.TARGET_NAME);
        } catch (IllegalArgumentException e) {
            // option not set
        }
        // An existing name is kept. A new one has the form canonical class name, a dash, then a
        // random UUID, so each provider gets a distinct name.
        if (originalConfigId == null) {
            config.O(ConfigKeys.TARGET_NAME, StreamSharingUseCase.class.getCanonicalName() + "-" + UUID.randomUUID());
        }
    }

    @Override
    public final androidx.camera.core.impl.m x() {
        // Returns the config field held by this provider, the same object the constructor changed.
        return config;
    }

    @Override
    public final androidx.camera.core.impl.t w() {
        return new StreamSharingConfig(androidx.camera.core.impl.o.L(config));
    }
}
