package sg.cymeza.voicechat;

import android.content.Context;

import java.util.HashMap;

/** A process service bound to the application's base context; onCreate runs when it is first used. */
public abstract class BaseService {
    public Context context;
    public ServiceContext serviceContext;

    public BaseService() {
    }

    public BaseService(ServiceContext serviceContext) {
        this.serviceContext = serviceContext;
    }

    public void onCreate() {
    }

    /** Remote settings changed; a service reads the keys it knows. */
    public void onConfigChanged(HashMap<String, String> config) {
    }

    public void onForegroundChanged(boolean foreground) {
    }

    /** The service of link type {@code type} has become ready. */
    public void onServiceReady(int type) {
    }
}
