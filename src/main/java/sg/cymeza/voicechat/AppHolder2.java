/*
 * Exposes MyApplication.instance as a static Application, read once at class initialization.
 */
package sg.cymeza.voicechat;

import android.app.Application;

import com.yy.iheima.MyApplication;

public final class AppHolder2 {
    public static final Application app = MyApplication.instance;
}
