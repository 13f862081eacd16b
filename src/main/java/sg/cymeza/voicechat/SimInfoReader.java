package sg.cymeza.voicechat;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Reads the phone type, the SIM's carrier MCC/MNC and the subscriber id from the TelephonyManager. */
public final class SimInfoReader {
    public static volatile int phoneType;
    public static volatile String carrierMcc;
    public static volatile String carrierMnc;
    public static volatile String subscriberId;

    private SimInfoReader() {
    }

    public static synchronized void init(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return;
        }
        phoneType = tm.getPhoneType();
        String simOperator = tm.getSimOperator();
        if (simOperator != null && simOperator.length() >= 5) {
            carrierMcc = simOperator.substring(0, 3);
            carrierMnc = simOperator.substring(3);
        }
    }

    public static String getSubscriberId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                subscriberId = tm.getSubscriberId();
            } catch (SecurityException e) {
                // The subscriber id is not available to this app.
            }
        }
        return subscriberId;
    }
}
