package sg.cymeza.voicechat;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Reads the SIM operator code and splits an operator code into its mobile country and network codes. */
public final class SimUtils {
    private SimUtils() {
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null ? tm.getSimOperator() : null;
    }

    public static int getMcc(Context context, String operator) {
        try {
            return Integer.parseInt(operator.substring(0, 3));
        } catch (RuntimeException e) {
            return context.getResources().getConfiguration().mcc;
        }
    }

    public static int getMnc(Context context, String operator) {
        try {
            return Integer.parseInt(operator.substring(3));
        } catch (RuntimeException e) {
            return context.getResources().getConfiguration().mnc;
        }
    }
}
