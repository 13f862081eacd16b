package sg.cymeza.voicechat;

import android.content.Context;

/** A process service bound to the application's base context; onCreate runs when it is first used. */
public abstract class BaseService {
    public Context context;

    public abstract void onCreate();
}
