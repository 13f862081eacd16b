/*
 * Sends a server config request for the given flags to a config manager obtained from a bound
 * service. The request carries parameters describing the client, its country, locale and device.
 * The listener is stored in an adapter registered under the listener interface name, and the
 * manager reports through that adapter. getStringOrEmpty reads one entry from a config map,
 * turning a missing or empty value into an empty string.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yy.iheima.outlets.YYServiceUnboundException;
import com.yy.sdk.module.serverconfig.IFetchServerConfigListener;
import com.yy.sdk.module.serverconfig.IFetchServerConfigManager;
import com.yy.sdk.module.serverconfig.ListenerCallbackAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServerConfigHelper {
    public static final int ZERO = 0;
    public static final ServerConfigHelper INSTANCE = new ServerConfigHelper();

    /**
     * Does nothing without flags. When the manager is unavailable or a remote call fails, the
     * listener gets code 9 on the main thread; the same happens when the service is unbound.
     */
    public static void fetchServerConfig(IFetchServerConfigListener listener, int... flags) {
        try {
            // An empty flags array skips all work, and the listener is never called.
            if (flags.length > 0) {
                HashMap<String, String> params = new HashMap<>();
                Context context = AppContext2.get();
                String countryCode = CountryCodeUtil.resolveCountryCode(context, true);
                // A null country code becomes empty so toUpperCase never sees null.
                if (countryCode == null) {
                    countryCode = "";
                }
                String upperCase = countryCode.toUpperCase();
                String countryCodeForUse = CountryCodeUtil.getCountryCodeForUse(context);
                // The realCountryCode parameter is empty when no code for use is found.
                String historyCountryCode = countryCodeForUse != null ? countryCodeForUse.toUpperCase() : "";
                params.put("country_code", upperCase);
                params.put("realCountryCode", historyCountryCode);
                params.put("platform", "2");
                params.put("user_loc", IntParser.getUserLocation(context));
                params.put("model", Build.MANUFACTURER + " " + Build.MODEL);
                params.put("client_version", String.valueOf(AppInfo2.getVersionCode()));
                params.put("debug", "1");
                Locale language = IntParser.getLocale(context);
                // Without a locale it falls back to Locale.US, giving "en_US".
                params.put("language", language != null ? language.getLanguage() + "_" + language.getCountry() : Locale.US.getLanguage() + "_" + Locale.US.getCountry());
                params.put("product", "CATCHII");
                params.put("os_sdk", String.valueOf(Build.VERSION.SDK_INT));
                // Binding is attempted first; if yyService is still null the unbound exception
                // below is thrown and caught by this method's own handler.
                ServiceGlobals.ensureBound();
                if (ServiceGlobals.yyService != null) {
                    IFetchServerConfigManager taskService = ServiceGlobals.serviceRegistry.getService(IFetchServerConfigManager.class);
                    if (taskService != null) {
                        try {
                            ListenerCallbackAdapter adapter = new ListenerCallbackAdapter();
                            // The adapter is registered under the listener interface descriptor
                            // before the listener is set and the adapter is handed to fetchConfig.
                            adapter.attachInterface(adapter, "com.yy.sdk.module.serverconfig.IFetchServerConfigListener");
                            adapter.listener = listener;
                            taskService.fetchConfig(flags, params, false, adapter);
                            // Returning here keeps a successful request from also posting an
                            // error.
                            return;
                        } catch (RemoteException e) {
                            CallbackDispatcher9.mainHandler.post(new ConfigErrorRunnable(listener, 9));
                            return;
                        }
                    } else {
                        LogFacade.warn("ServerConfigLet", "mgr is null in fetchLiveInteractDescribeConfig");
                        CallbackDispatcher9.mainHandler.post(new ConfigErrorRunnable(listener, 9));
                        return;
                    }
                } else {
                    throw new YYServiceUnboundException("fetchServerConfigManager YYService is not bound!");
                }
            }
        } catch (YYServiceUnboundException e2) {
            // Service not bound: nothing is fetched.
            CallbackDispatcher9.mainHandler.post(new ConfigErrorRunnable(listener, 9));
        }
    }

    /**
     * An empty map returns "" before any lookup; a missing key or empty value for group also
     * yields "".
     */
    public static String getStringOrEmpty(int group, Map<Integer, String> map) {
        if (FirebaseReporter.isEmptyMap(map)) {
            return "";
        }
        String value = map.get(Integer.valueOf(group));
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
