/*
 * Two static entry points that work through the bound background service. updateClientInfo looks
 * up the client-info service and asks it to check and report client info, logging and returning
 * early if the service is unbound or missing. fetchCountryCode requests the current user's brief
 * from the app user manager and reads a JSON string for that uid from the result map. It
 * broadcasts the country codes, hands them to any registered CountryCodeListener, saves them
 * through CountryCodeUtil, and passes a country code on to LocationManager2. fetchCountryCode
 * swallows every exception it meets.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yy.iheima.outlets.YYServiceUnboundException;
import com.yy.sdk.statistics.IClientInfoService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sg.dalvadex.live.home.location.LocationManager2;

public final class ClientInfoHelper {

    /**
     * force is passed straight through to checkReportClientInfo with an empty string as the first
     * argument, and the callback is wrapped in ClientInfoCallbackWrapper before it reaches the
     * service.
     */
    public static void updateClientInfo(boolean force, ResultListener10 callback) {
        BoolLogger.log("updateUserClientInfo force = ", force, "ClientInfoManager");
        IClientInfoService clientInfoService;
        try {
            // If yyService is still null after ensureBound, the exception thrown just below is
            // caught here too, so an unbound service ends in the same logged early return as a
            // missing registry entry.
            ServiceGlobals.ensureBound();
            if (ServiceGlobals.yyService == null) {
                throw new YYServiceUnboundException("IClientInfoManager YYService is not bound yet");
            }
            clientInfoService = ServiceGlobals.serviceRegistry.getService(IClientInfoService.class);
        } catch (YYServiceUnboundException e) {
            YYLog.warn("ClientInfoManager",
                    "updateUserClientInfo fail by YYServiceUnboundException exception = " + e.getMessage());
            clientInfoService = null;
        }
        // A failed lookup and an unbound service both stop here with a warning; the callback is
        // not called on this path.
        if (clientInfoService == null) {
            YYLog.warn("ClientInfoManager", "updateUserClientInfo fail by clientInfoManager is null ");
            return;
        }
        try {
            clientInfoService.checkReportClientInfo("", force, new ClientInfoCallbackWrapper(callback));
        } catch (RemoteException | IllegalStateException e) {
            YYLog.warn("ClientInfoManager", "updateUserClientInfo fail by other exception = " + e.getMessage());
        }
    }

    /**
     * uid is read once and captured by the listener, which uses it as the key into the returned
     * map.
     */
    public static void fetchCountryCode() {
        try {
            final int uid = UserInfoHelper.getUid();

            int[] uids = new int[]{uid};
            MapResultListener mapResultListener = new MapResultListener() {
                @Override
                public void onMapResult(Map map) {
                    String string;
                    if (map != null) {
                        // Only a String value for this uid counts. Any other type, or no entry,
                        // leaves string null, and the isEmpty check below then skips all saving.
                        if (map.get(uid) instanceof String) {
                            string = (String) map.get(uid);
                        } else {
                            string = null;
                        }
                        String sb = uid +
                                        " onGetSuccess,jsonStr=" +
                                        string +
                                        ", map: " +
                                        map;
                        YYLog.info("ClientInfoManager", sb);
                        if (!TextUtils.isEmpty(string)) {
                            Context context = AppContext2.getContext();
                            ConcatLogger.log("saveServerCountryCode()", string, "CountryCodeUtil");
                            // Without a context nothing is broadcast or saved through
                            // CountryCodeUtil, but the location update further down still runs.
                            if (context != null) {
                                String countryCode = "";
                                String realCountryCode = "";
                                try {
                                    // getString throws JSONException when cd or rcd is missing, so
                                    // the broadcast goes out only when both are present; state is
                                    // read with optString and may be empty.
                                    JSONObject json = new JSONObject(string);
                                    countryCode = json.getString("cd");
                                    realCountryCode = json.getString("rcd");
                                    String state = json.optString("state");
                                    // The broadcast carries cd and rcd as extras; state reaches
                                    // only the map handed to the CountryCodeListener.
                                    Intent intent = new Intent("sg.cymeza.voicechat.action_country_code_update");
                                    intent.putExtra("extra_country_code", countryCode);
                                    intent.putExtra("extra_real_country_code", realCountryCode);
                                    AppContext2.getContext().sendBroadcast(intent);
                                    LogFacade.info("CountryCodeUtil",
                                            "saveServerCountryCode: update country code broadcast sent ="
                                            + countryCode + " ,rcd: " + realCountryCode);
                                    HashMap countryInfo = new HashMap<>();
                                    countryInfo.put("cd", countryCode);
                                    countryInfo.put("rcd", realCountryCode);
                                    countryInfo.put("state", state);
                                    // The location service keeps the codes for the other processes.
                                    CountryCodeListener receiver = ServiceRegistry2.getService(CountryCodeListener.class);
                                    if (receiver != null) {
                                        receiver.saveParams(countryInfo);
                                    }
                                } catch (JSONException e) {
                                    LogFacade.warn("CountryCodeUtil", "saveServerCountryCode() JSONException" + string);
                                } finally {
                                    // The finally block saves the codes even after a parse
                                    // failure, with any value not yet read left empty. For
                                    // example, JSON with cd but no rcd saves that cd together with
                                    // an empty rcd.
                                    CountryCodeUtil.saveCountryCodes("saveServerCountryCode", countryCode, realCountryCode);
                                }
                            }

                            CityDistanceFetcher.CityLocation cityLocation = LocationManager2.locationCache;
                            String str = "";
                            if (string != null) {
                                // The same JSON is parsed again as a CityLocation. A missing
                                // object or countryCode leaves str empty, and the cached
                                // userLocation is passed on unchanged, or null when nothing is
                                // cached.
                                CityDistanceFetcher.CityLocation fromJson = CityDistanceFetcher.CityLocation.fromJson(string);
                                if (fromJson != null) {
                                    String countryCode2 = fromJson.countryCode;
                                    if (countryCode2 != null) {
                                        str = countryCode2;
                                    }
                                }
                                CityDistanceFetcher.CityLocation locationCache = LocationManager2.locationCache;
                                LocationManager2.updateLocation(
                                        str,
                                        locationCache != null ? locationCache.userLocation : null);
                            }
                        }
                    }
                }

                @Override
                public void onErrorCode(int i) {
                }

                @Override
                public IBinder asBinder() {
                    return null;
                }
            };

            // FilteredCallback pairs the listener with the requested uids before the request is
            // made.
            FilteredCallback mapCallback = new FilteredCallback(mapResultListener, uids);

            IAppUserManager manager = ServiceGlobals.getAppUserManager();
            // With no user manager, the wrapped callback gets error code 9 at once and no request
            // is made.
            if (manager == null) {
                try {
                    mapCallback.onErrorCode(9);
                } catch (RemoteException ignored) {
                }
                return;
            }

            try {
                // The second argument is false. A RemoteException from the request is ignored, so
                // a failed call produces no callback from here.
                manager.fetchUserBriefs(uids, false, new MapResultListenerStub(mapCallback));
            } catch (RemoteException ignored) {
            }

        } catch (Exception ignored) {
        }
    }
}
