package sg.cymeza.voicechat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/** Device-info collector "phone": the model, system version and the current network. */
public final class PhoneInfoCollector extends BaseSensorTask {
    public String[] permissions = new String[0];

    public PhoneInfoCollector(Context context, String name) {
        super(context, name);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String[] getRequiredPermissions() {
        return permissions;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        put(Build.MANUFACTURER, "manufacturer");
        put(Build.BRAND, "brand");
        put(Build.MODEL, "model");
        put(Build.VERSION.RELEASE, "osVersion");
        put(Build.VERSION.SDK_INT, "sdkInt");
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            put(info != null ? info.getTypeName() : "none", "network");
            put(info != null && info.isConnected(), "connected");
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                put(tm.getNetworkOperatorName(), "networkOperator");
                put(tm.getPhoneType(), "phoneType");
            }
        } catch (SecurityException e) {
            put("no permission", "network");
        }
    }
}
