package sg.cymeza.voicechat;

import android.app.Application;

import com.yy.iheima.MyApplication;

public final class AppContextHolder {

    /**
     * Read once at class initialization; a later change to MyApplication.instance is not seen
     * here.
     */
    public static final Application application = MyApplication.instance;
}
