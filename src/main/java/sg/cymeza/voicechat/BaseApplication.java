package sg.cymeza.voicechat;

import android.app.Application;

/** Application base that keeps the running instance. */
public class BaseApplication extends Application {
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
