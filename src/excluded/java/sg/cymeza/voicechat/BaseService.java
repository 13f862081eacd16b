package sg.cymeza.voicechat;

import android.content.Context;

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
}
