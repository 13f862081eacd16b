package sg.cymeza.voicechat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.List;
import java.util.concurrent.Executor;

/** Builds camera2 capture session configurations (API 28+). */
public final class SessionConfigs {
    private SessionConfigs() {
    }

    public static SessionConfiguration create(List<OutputConfiguration> outputs, Executor executor,
                                              CameraCaptureSession.StateCallback callback) {
        return new SessionConfiguration(SessionConfiguration.SESSION_REGULAR, outputs, executor, callback);
    }
}
