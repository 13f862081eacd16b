/*
 * Keeps one lazily created camera runtime per RuntimeType in a process-wide singleton. getService
 * and getHandler go through getRuntime, which creates and stores the runtime under a lock on the
 * map the first time, so concurrent first calls share one instance. The Service runtime is a
 * CameraServiceClient whose service binding starts when it is created; Handler2 gets a
 * CameraHandler.
 */
package sg.vs.libvideo_v2.cam.runtime;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import sg.cymeza.voicechat.AppContext;
import sg.cymeza.voicechat.CameraRuntime;
import sg.cymeza.voicechat.CameraServiceClient;
import sg.cymeza.voicechat.ChannelHost;
import sg.cymeza.voicechat.Logger;
import sg.vs.libvideo_v2.cam.handler.CameraHandler;

public final class HERuntime {
    public static final HERuntime INSTANCE = new HERuntime();
    public final HashMap<RuntimeType, CameraRuntime> runtimes = new HashMap<>();

    public enum RuntimeType { Service, Handler2 }

    public static CameraServiceClient getService() {
        RuntimeType runtimeType = RuntimeType.Service;
        return (CameraServiceClient) INSTANCE.getRuntime(runtimeType);
    }

    public static ChannelHost getHandler() {
        RuntimeType runtimeType = RuntimeType.Handler2;
        return (ChannelHost) INSTANCE.getRuntime(runtimeType);
    }

    public static CameraRuntime createRuntime(RuntimeType runtimeType) {
        if (runtimeType == RuntimeType.Service) {
            CameraServiceClient newInstance = new CameraServiceClient();
            Context context = AppContext.context;
            // Without an application context the client is still returned with no bind attempted,
            // and getRuntime caches it, so later lookups do not retry the bind.
            if (context != null) {
                Intent intent = new Intent("sg.vs.cameraservice.ICamera");
                intent.setPackage(context.getPackageName());
                intent.setFlags(268435456);
                boolean flag = context.bindService(intent, newInstance.serviceConnection, 1);
                Logger.info("HEService", "HEService startService:" + flag);
            }
            Logger.info("HERuntime", "createRuntime HEService：" + context);
            return newInstance;
        }
        // Every type other than Service, which in this enum is only Handler2, gets a
        // CameraHandler.
        return new CameraHandler();
    }

    public final CameraRuntime getRuntime(RuntimeType runtimeType) {
        CameraRuntime cameraRuntime;
        synchronized (this.runtimes) {
            cameraRuntime = this.runtimes.get(runtimeType);
            if (cameraRuntime == null) {
                cameraRuntime = createRuntime(runtimeType);
                this.runtimes.put(runtimeType, cameraRuntime);
            }
        }
        return cameraRuntime;
    }
}
