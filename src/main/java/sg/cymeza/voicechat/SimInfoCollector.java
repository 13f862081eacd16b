package sg.cymeza.voicechat;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

/** Device-info collector "sim": the SIM state, its operator and country. */
public final class SimInfoCollector extends BaseSensorTask {
    public String[] permissions = new String[0];
    public ArrayList entries = new ArrayList();
    public ArrayList details = new ArrayList();
    public boolean collected;

    public SimInfoCollector(Context context, String name) {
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
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            put("no telephony", "simState");
            return;
        }
        try {
            put(tm.getSimState(), "simState");
            put(tm.getSimOperator(), "simOperator");
            put(tm.getSimOperatorName(), "simOperatorName");
            put(tm.getSimCountryIso(), "simCountry");
            put(tm.getNetworkCountryIso(), "networkCountry");
        } catch (SecurityException e) {
            put("no permission", "simState");
        }
        collected = true;
    }
}
