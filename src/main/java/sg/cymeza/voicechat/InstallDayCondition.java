package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import kotlin.jvm.functions.Function0;

/**
 * True when today is the local calendar day on which this app version was first launched (the
 * "KEY_APP_INSTALLTION_TIME_<version>" time, in seconds, that SplashActivity stores in app_status).
 */
public final class InstallDayCondition implements Function0<Boolean> {
    public final Context context;

    public InstallDayCondition(Context context) {
        this.context = context;
    }

    @Override
    public Boolean invoke() {
        SharedPreferences prefs = MMKVFactory.getPreferences("app_status");
        long installSeconds = prefs.getLong(StringFormat.concat("KEY_APP_INSTALLTION_TIME_", AppInfo2.getVersionCode()), 0L);
        if (installSeconds <= 0L) {
            return false;
        }
        Calendar install = Calendar.getInstance();
        install.setTimeInMillis(installSeconds * 1000L);
        Calendar now = Calendar.getInstance();
        return install.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && install.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
