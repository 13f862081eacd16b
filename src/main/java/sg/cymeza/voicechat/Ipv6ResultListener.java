package sg.cymeza.voicechat;

import android.content.Context;

import sg.brisarex.ipv6kit.NetworkStatusHelper;
import sg.brisarex.ipv6kit.NetworkType;

/** Answers the IPv6 kit's questions about the current network. */
public final class Ipv6ResultListener extends NetworkStatusHelper {
    @Override
    public final boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    @Override
    public final NetworkType networkType() {
        Context context = AppContext.context;
        if (!NetworkUtils.isNetworkConnected()) {
            return NetworkType.N_NONE;
        }
        switch (NetworkUtils.getNetworkType(context)) {
            case NetworkUtils.NETWORK_WIFI:
                return NetworkType.N_WIFI;
            case NetworkUtils.NETWORK_SECOND_GEN:
                return NetworkType.N_2G;
            case NetworkUtils.NETWORK_THIRD_GEN:
                return NetworkType.N_3G;
            default:
                return NetworkType.N_4G;
        }
    }

    @Override
    public final String getWifiSSID() {
        String ssid = NetworkUtils.getWifiSsid(AppContext.context);
        return ssid != null ? ssid : "";
    }

    @Override
    public final String operatorType() {
        return NetworkUtils.getNetworkOperator3(AppContext.context);
    }
}
