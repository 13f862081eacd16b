package sg.cymeza.voicechat;

import android.app.Application;

/** The process's Application, captured by init() during application start-up. */
public final class ApplicationHolder {
    public static volatile Application application;

    private ApplicationHolder() {
    }

    public static void init() {
        application = AppContext2.getApplication();
    }
}
