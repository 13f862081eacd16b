package sg.cymeza.voicechat;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Reads the operator code of the registered mobile network. */
public final class TelephonyInfo {
    private TelephonyInfo() {
    }

    public static String getNetworkOperator() {
        Context context = AppContext2.get();
        TelephonyManager tm = context != null ? (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) : null;
        return tm != null ? tm.getNetworkOperator() : null;
    }
}
