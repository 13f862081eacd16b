package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import java.util.HashMap;
import java.util.Locale;

import sg.cymeza.voicechat.sdk.network.util.DeviceId;
import sg.cymeza.voicechat.titan.NetworkType;
import sg.cymeza.voicechat.titan.nerv.task.Task;

/**
 * Device facts that the network SDK sends to the servers (model, language, operator codes, device id,
 * country, network type). As a {@link ServiceBridge} it is the stand-in used when no Nerv client is configured.
 */
public class DeviceInfo implements ServiceBridge, Marker39 {
    public static Boolean isSamsung;
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String deviceId = DeviceId.getHashedDevId(AppContext2.getContext());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static TaggedLogger2 createNames(String... names) {
        return AppUtils.createNames(names);
    }

    public static androidx.lifecycle.LifecycleCoroutineScope getLifecycleScope(LifecycleProvider owner) {
        return AppUtils.getLifecycleScope(owner);
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getDeviceId() {
        return DeviceId.getHashedDevId(AppContext2.getContext());
    }

    public String getChannel() {
        return CountryCodeUtil.resolveCountryCode(AppContext2.getContext(), false);
    }

    /** Mobile country code: the first three digits of the network operator, or "" when unknown. */
    public String getMcc() {
        String operator = networkOperator();
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /** Mobile network code: the digits after the country code, or "" when unknown. */
    public String getMnc() {
        String operator = networkOperator();
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    private static String networkOperator() {
        Context context = AppContext2.getContext();
        TelephonyManager telephony = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    public ValuePair createDeviceInfo() {
        Context context = AppContext2.getContext();
        return new ValuePair(CountryCodeUtil.resolveCountryCode(context, true), CountryCodeUtil.getCountryCodeForUse(context));
    }

    public ValuePair getCountryInfo() {
        return createDeviceInfo();
    }

    public NetworkType getNetworkType() {
        switch (NetworkUtils3.getNetworkType()) {
            case 1:
                return NetworkType.N_WIFI;
            case 2:
                return NetworkType.N_2G;
            case 3:
                return NetworkType.N_3G;
            case 4:
                return NetworkType.N_4G;
            default:
                return NetworkType.N_NONE;
        }
    }

    @Override
    public Object getState() {
        return null;
    }

    @Override
    public NervInputStream createSession(String uri, HashMap<Integer, String> headers) {
        return null;
    }

    @Override
    public Task submitTask(DownloadRequest3 request) {
        return null;
    }

    @Override
    public ClientSingleton getConfig() {
        return null;
    }

    @Override
    public void updateHeaders(HashMap<Short, String> headers) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }
}
