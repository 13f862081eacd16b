package sg.cymeza.voicechat;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The country facts a device reports: the resolved country and the country code in use. */
public final class ValuePair {
    private final String country;
    private final String countryCode;

    public ValuePair(String country, String countryCode) {
        this.country = country;
        this.countryCode = countryCode;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** The SIM operator's name, or "" when unknown. */
    public String getOperatorName() {
        Context context = AppContext2.getContext();
        TelephonyManager telephony = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephony == null ? null : telephony.getSimOperatorName();
        return name == null ? "" : name;
    }
}
