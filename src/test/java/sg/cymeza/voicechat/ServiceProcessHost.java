package sg.cymeza.voicechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.yy.sdk.service.YYService;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the :service process: on a device YYService runs there and answers the UI's
 * bind with the client that process builds. Robolectric has one process and no binder by default.
 */
public final class ServiceProcessHost {
    private ServiceProcessHost() {
    }

    public static void answerYYServiceBinds() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, YYService.class), new LiveServiceImpl(app));
    }
}
