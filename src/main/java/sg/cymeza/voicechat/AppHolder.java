package sg.cymeza.voicechat;

import android.app.Application;

import com.yy.iheima.MyApplication;

public final class AppHolder {

    /**
     * Captures MyApplication.instance when this class initializes. Later changes are not seen.
     */
    public static final Application application = MyApplication.instance;
}
