/*
 * Supplies device details from the application context: a pair of country codes from two
 * CountryCodeUtil lookups, and a hashed device id.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.util.DeviceId;

public final class DeviceInfoProvider3 extends DeviceInfo {

    public final ValuePair createDeviceInfo() {
        return new ValuePair(CountryCodeUtil.resolveCountryCode(AppContext2.getContext(),true), CountryCodeUtil.getCountryCodeForUse(AppContext2.getContext()));
    }

    public final String getDeviceId() {
        return DeviceId.getHashedDevId(AppContext2.getContext());
    }
}
