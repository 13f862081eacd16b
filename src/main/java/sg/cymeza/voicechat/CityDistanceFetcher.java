/*
 * Collects per-uid location requests, fetches them in batches from the app user-manager service,
 * keeps the parsed CityLocation records in memory and in the "pref_location_records" preferences,
 * and hands them to listeners on the main thread. getLocationInfo answers from locationCache when
 * allowed. Otherwise addListener queues the listener and its bind flag and reschedules fetchTask,
 * which drains the queue, sends batches of up to 50 uids and routes each reply through a
 * MapResultListener. resolveCity, computeDistance and formatDistance turn a record into a country,
 * a city name and distance text.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Triple;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.amap.module.proto.LocationInfo;
import sg.dalvadex.live.home.tabroom.nearby.location.protocol.UserCityInfo;

public final class CityDistanceFetcher {

    public static CityDistanceFetcher instance;

    /**
     * fetchTask, reply handling and failure dispatch all run on this main-looper handler, so
     * listeners are called on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last fetched record per uid. A uid whose reply could not be parsed maps to null, which
     * getLocationInfo treats like a miss. Access is guarded by this map's own monitor.
     */
    public final HashMap<Integer, CityLocation> locationCache = new HashMap<>();
    /**
     * Listeners waiting for the next fetch, keyed by uid. This map's monitor also guards
     * pendingBindFlags, so both maps are filled and drained together.
     */
    public final HashMap<Integer, Collection<LocationListener2>> pendingListeners = new HashMap<>();
    /**
     * Bind flag per queued uid; a later addListener for the same uid overwrites the earlier value.
     */
    public final HashMap<Integer, Boolean> pendingBindFlags = new HashMap<>();
    /**
     * Runs on mainHandler. It snapshots and empties the queue under the lock, then makes one
     * service call per batch outside the lock, so requests made meanwhile go to the next run.
     */
    public final Runnable fetchTask = new Runnable() {
        @Override
        public final void run() {
            ArrayList<HashMap<Integer, Collection<LocationListener2>>> batches = new ArrayList<>();
            HashMap<Integer, Boolean> bindFlags = new HashMap<>();
            synchronized (pendingListeners) {
                // requests are sent in batches of at most 50 uids
                HashMap<Integer, Collection<LocationListener2>> batch = new HashMap<>();
                // Example: 120 queued uids give batches of 50, 50 and 20; the last partial batch
                // is added after the loop.
                for (Integer uid : pendingListeners.keySet()) {
                    batch.put(uid, pendingListeners.get(uid));
                    if (batch.size() >= 50) {
                        batches.add(batch);
                        batch = new HashMap<>();
                    }
                }
                if (batch.size() > 0) {
                    batches.add(batch);
                }
                // Clearing here, still under the lock, keeps a listener from being both in a sent
                // batch and still queued.
                pendingListeners.clear();
                bindFlags.putAll(pendingBindFlags);
                pendingBindFlags.clear();
            }
            LogFacade.info("DistanceFetcher", "start req task");
            for (final HashMap<Integer, Collection<LocationListener2>> batch : batches) {
                Set<Integer> uidSet = batch.keySet();
                if (uidSet.size() > 0) {
                    // The uid order in the array follows the batch's HashMap iteration, so uids[0]
                    // is an arbitrary member of the batch.
                    int[] uids = new int[uidSet.size()];
                    Iterator<Integer> iterator = uidSet.iterator();
                    boolean bindFlag = false;
                    int i = 0;
                    while (iterator.hasNext()) {
                        uids[i] = iterator.next();
                        i++;
                    }
                    try {
                        // the bind flag of the first uid applies to the whole batch
                        if (bindFlags.get(uids[0]) != null) {
                            // Reached only when the first uid has a stored flag; otherwise
                            // bindFlag stays false for the batch.
                            bindFlag = bindFlags.get(uids[0]);
                        }
                        MapResultListener listener = new MapResultListener() {
                            @Override
                            public final void onErrorCode(int reason) {
                                // The failure runnable gets the whole batch map, so every uid in
                                // the batch is reported with the same reason.
                                mainHandler.post(new CallbackDispatchRunnable(reason, batch));
                                LogFacade.info("DistanceFetcher", "onGetFailed reason=" + reason);
                            }

                            @Override
                            public final void onMapResult(final Map data) {
                                LogFacade.info("DistanceFetcher", "onGetSuccess data:" + data);
                                // Reply processing moves to the main thread, so the cache writes,
                                // preference writes and listener calls happen in order there.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // The device's last location is read once and reused for
                                        // every uid in the batch.
                                        LocationInfo info = LocationUtils.getLastLocation();
                                        for (Integer uid : batch.keySet()) {
                                            // A uid absent from the reply map yields a null
                                            // string, and fromJson then returns null.
                                            CityLocation location = CityLocation.fromJson((String) data.get(uid));
                                            // A null record is persisted as an empty string,
                                            // replacing any earlier stored record for that uid.
                                            String json = location != null ? location.toJsonString() : "";
                                            PrefsHelper.get("pref_location_records").edit()
                                                    .putString(String.valueOf(uid.intValue()), json).apply();
                                            synchronized (locationCache) {
                                                // Null is cached as well, so the next non-forced
                                                // request for this uid queues a new fetch.
                                                locationCache.put(uid, location);
                                            }
                                            Collection<LocationListener2> listeners = batch.get(uid);
                                            if (listeners != null) {
                                                for (LocationListener2 loadListener : listeners) {
                                                    // Listeners of a uid without a parsed record get no
                                                    // call on this path.
                                                    if (location != null) {
                                                        Triple<String, String, Double> triple = resolveCity(false, info, location);
                                                        String country = triple.getFirst();
                                                        String cityName = triple.getSecond();
                                                        double distance = triple.getThird();
                                                        loadListener.onLocationLoaded(uid, location);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public final IBinder asBinder() {
                                // The listener has no binder of its own; it reaches the service
                                // wrapped in MapResultListenerStub.
                                return null;
                            }
                        };
                        IAppUserManager service = ServiceGlobals.getAppUserManager();
                        // Without a service the batch fails at once with reason 9, through the
                        // same onErrorCode path as a service error.
                        if (service == null) {
                            try {
                                listener.onErrorCode(9);
                            } catch (RemoteException ignored) {
                            }
                        } else {
                            try {
                                // If this call throws, the batch fails with reason 9.
                                service.fetchUserBriefs(uids, bindFlag, new MapResultListenerStub(listener));
                            } catch (RemoteException ignored) {
                                mainHandler.post(new CallbackDispatchRunnable(9, batch));
                            }
                        }
                    } catch (Exception ignored) {
                        // ServiceGlobals.getAppUserManager throws YYServiceUnboundException while the service is unbound.
                        mainHandler.post(new CallbackDispatchRunnable(9, batch));
                    }
                }
            }
        }
    };
    public final Context appContext;

    /**
     * Schedules a LocationRecordLoader for this instance on the IO executor; nothing waits for it,
     * so requests can arrive before it has run.
     */
    public CityDistanceFetcher(Application context) {
        appContext = context;
        AppExecutors.get().execute(TaskType.IO, new LocationRecordLoader(this));
    }

    /**
     * Returns -1 when the record has unusable coordinates and no positive distanceMeters;
     * otherwise returns distanceMeters as is, even -1. Coordinates are unusable when either is 0
     * or outside ±90,000,000 latitude or ±180,000,000 longitude, which includes the
     * Integer.MIN_VALUE defaults. Example: latitude 0 with distanceMeters 1500 returns 1500, and
     * with distanceMeters -1 returns -1.
     */
    public static double computeDistance(final CityLocation loc) {
        if ((loc.latitude == 0 || loc.longitude > 180000000 || loc.longitude < -180000000 || loc.longitude == 0 || loc.latitude > 90000000 || loc.latitude < -90000000) && !(loc.distanceMeters > 0.0d)) {
            return -1.0;
        }
        DebugLog.debug("DistanceFetcher", "distance=" + loc.distanceMeters);
        return loc.distanceMeters;
    }

    /**
     * Formats meters for display. -1 gives "", 57 gives "<100m", 856.7 gives "856m" (floored),
     * 2345 gives "2.3km", 123456 gives "123km", and 1234567 gives "1,235km" through the grouping
     * pattern.
     */
    public static String formatDistance(final double dist) {
        if (dist < 0.0) {
            return "";
        }
        if (dist < 100.0) {
            return "<100m";
        }
        if (dist < 1000.0) {
            return String.valueOf((int) Math.floor(dist)) + "m";
        }
        double km = dist / 1000.0;
        if (km < 100.0) {
            // Uses the default locale, so the decimal separator can be a comma, as in "2,3km".
            return String.format(Locale.getDefault(), "%.1f", Double.valueOf(km)) + "km";
        }
        DecimalFormat decimalFormat = new DecimalFormat(",###");
        return decimalFormat.format(km) + "km";
    }

    /**
     * Queues a listener for uid and debounces the fetch. Each call cancels the pending fetchTask
     * and reposts it 300 ms out, so a burst of calls leads to one fetch 300 ms after the last
     * call.
     */
    public final void addListener(boolean bind, int uid, LocationListener2 callback) {
        synchronized (pendingListeners) {
            Collection<LocationListener2> set = pendingListeners.get(uid);
            if (set == null) {
                // A HashSet, so adding the same listener twice for a uid keeps one entry, and that
                // listener is called once.
                set = new HashSet<>();
                pendingListeners.put(uid, set);
            }
            set.add(callback);
            pendingBindFlags.put(uid, bind);
        }
        mainHandler.removeCallbacks(fetchTask);
        mainHandler.postDelayed(fetchTask, 300L);
    }

    /**
     * Without forceFetch a location already cached for the uid is handed over at once; otherwise
     * the uid joins the next batched fetch.
     */
    public final void getLocationInfo(boolean forceFetch, boolean bind, int uid, LocationListener2 listener) {
        if (!forceFetch) {
            CityLocation cached;
            synchronized (locationCache) {
                cached = locationCache.get(uid);
            }
            // A cached null counts as absent, so the request falls through to a fetch.
            if (cached != null) {
                listener.onLocationLoaded(uid, cached);
                return;
            }
        }
        addListener(bind, uid, listener);
    }

    /**
     * Returns (country, city name, distance). Without checkBinding, the distance is
     * computeDistance of the record. With it, the distance stays -1 when the record has a bind
     * location, and a positive distanceMeters is used directly. A record with both coordinates ≤ 0
     * returns ("", "", -1) at once. In any other case the distance is computed only when the
     * current user has no cached bind location and locationInfo passes the range check.
     */
    public final Triple<String, String, Double> resolveCity(boolean checkBinding, LocationInfo locationInfo, CityLocation cityLocation) {
        double distance = -1.0d;
        // The current user's own record is looked up in the cache by the uid from getUidOrZero.
        CityLocation selfLocation = locationCache.get(Integer.valueOf(UserInfoHelper.safeUserInfo.getUidOrZero()));
        if (checkBinding) {
            BoolLogger.log("bind  location :", (selfLocation == null || selfLocation.bindLocation == null) ? false : true, "city_location");
            if (cityLocation.bindLocation != null) {
                LogFacade.info("city_location", "client bind  location");
            } else if (cityLocation.distanceMeters > 0.0d) {
                LogFacade.info("city_location", "use new distance");
                distance = computeDistance(cityLocation);
            } else if (cityLocation.longitude <= 0 && cityLocation.latitude <= 0) {
                LogFacade.info("city_location", "client not bind  location and close gps");
                return new Triple<>("", "", Double.valueOf(-1.0d));
            } else if (selfLocation == null || selfLocation.bindLocation == null) {
                int latitude = locationInfo.latitude;
                int longitude = locationInfo.longitude;
                // Accepts latitude 0 only with a non-zero longitude, otherwise latitude within
                // ±901,000,000, and longitude within ±1,801,000,000; these bounds are wider than
                // those in computeDistance. Example: latitude 0 with longitude 0 fails, and the
                // distance stays -1.
                if ((latitude == 0 ? longitude != 0 : latitude >= -901000000 && latitude <= 901000000)
                        && longitude >= -1801000000 && longitude <= 1801000000) {
                    distance = computeDistance(cityLocation);
                    LogFacade.info("city_location", "client not bind  location and gps open all");
                }
            }
        } else {
            distance = computeDistance(cityLocation);
        }
        String country = cityLocation.country;
        String cityName;
        // The city name comes from bindLocation, then userLocation, then the plain city string.
        if (cityLocation.bindLocation != null) {
            cityName = cityLocation.bindLocation.cityName();
        } else if (cityLocation.userLocation != null) {
            cityName = cityLocation.userLocation.cityName();
        } else {
            if (cityLocation.userLocation != null) {
                cityLocation.userLocation.isOther();
            }
            cityName = cityLocation.city;
        }
        return new Triple<>(country, cityName, Double.valueOf(distance));
    }

    /**
     * Per-uid callbacks. Both the cache path and the reply path call onLocationLoaded with the uid
     * and its record.
     */
    public interface LocationListener2 {
        void onLocationLoaded(int i, CityLocation cityLocation);

        void onLocationFailed(int i);
    }

    public abstract static class LocationListenerAdapter implements LocationListener2 {
    }

    /**
     * One uid's location record, parsed from a service reply or from stored JSON.
     */
    public static final class CityLocation {
        public UserCityInfo userLocation;
        public UserCityInfo defaultLocation;
        public String countryCode;
        public long timeMillis;
        public UserCityInfo bindLocation;
        public String city;
        public String country;

        public int latitude;
        public int longitude;
        /**
         * -1 marks a distance the service did not send.
         */
        public double distanceMeters = -1.0;

        {
            // Integer.MIN_VALUE marks unset coordinates and lies outside the ranges
            // computeDistance accepts.
            latitude = Integer.MIN_VALUE;
            longitude = Integer.MIN_VALUE;
        }

        /**
         * Returns null for null, empty or malformed JSON. A missing "lat" or "lon" becomes 0
         * through optInt, and a missing "dist_m" stays -1. The country name is read from "cn", and
         * timeMillis is the parse time rather than a value from the JSON.
         */
        public static CityLocation fromJson(final String json) {
            CityLocation loc;
            try {
                if (!TextUtils.isEmpty(json)) {
                    LogFacade.info("city_location", "location parase is :" + json);
                    loc = new CityLocation();
                    JSONObject jsonObject = new JSONObject(json);
                    loc.latitude = jsonObject.optInt("lat");
                    loc.longitude = jsonObject.optInt("lon");
                    loc.distanceMeters = jsonObject.optDouble("dist_m", -1.0d);
                    loc.city = jsonObject.optString("city");
                    String cityCodeJson = jsonObject.optString("cityCode");
                    // The three city codes arrive as nested JSON strings and are converted with
                    // GsonUtils.
                    loc.bindLocation = GsonUtils.jsonToBean(UserCityInfo.class, jsonObject.optString("bindCityCode"));
                    loc.userLocation = GsonUtils.jsonToBean(UserCityInfo.class, cityCodeJson);
                    loc.defaultLocation = GsonUtils.jsonToBean(UserCityInfo.class, jsonObject.optString("defaultCityCode"));
                    loc.country = jsonObject.optString("cn");
                    loc.countryCode = jsonObject.optString("cd");
                    loc.timeMillis = System.currentTimeMillis();
                    return loc;
                }

            } catch (JSONException e) {
            }
            return null;

        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("LocationStruct{latitude=");
            sb.append(latitude);
            sb.append(", longitude=");
            sb.append(longitude);
            sb.append(", country='");
            sb.append(country);
            sb.append('\'');
            sb.append(", city='");
            sb.append(city);
            sb.append('\'');
            sb.append(", userBindLocation=");
            sb.append(bindLocation);
            sb.append(", userLocation=");
            sb.append(userLocation);
            sb.append(", defaultLocation=");
            sb.append(defaultLocation);
            sb.append(", countryCode='");
            sb.append(countryCode);
            sb.append('\'');
            sb.append(", time=");
            sb.append(timeMillis);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Writes country, city, cd and the three city codes as nested JSON strings. Coordinates,
         * distance and time are not included, so a record stored this way and read back keeps
         * their defaults. Returns null if a put throws.
         */
        public final String toJsonString() {
            String result;
            try {
                JSONObject jsonObject = toJsonObject();
                jsonObject.put("cityCode", GsonUtils.beanToJson(userLocation));
                jsonObject.put("bindCityCode", GsonUtils.beanToJson(bindLocation));
                jsonObject.put("defaultCityCode", GsonUtils.beanToJson(defaultLocation));
                result = jsonObject.toString();
            } catch (JSONException e) {
                return null;
            }
            return result;
        }

        /**
         * Overwrites only the fields whose keys are present and leaves the rest unchanged; returns
         * false when the string is not valid JSON. The country is read from "country", the key
         * toJsonObject writes, whereas fromJson reads "cn". "t" sets timeMillis.
         */
        public final boolean updateFrom(final String jsonStr) {
            String jStr;
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("lat")) {
                    latitude = jsonObject.optInt("lat");
                }
                if (jsonObject.has("lon")) {
                    longitude = jsonObject.optInt("lon");
                }
                if (jsonObject.has("country")) {
                    country = jsonObject.optString("country");
                }
                if (jsonObject.has("city")) {
                    city = jsonObject.optString("city");
                }
                if (jsonObject.has("cityCode")) {
                    jStr = jsonObject.optString("cityCode");
                    userLocation = GsonUtils.jsonToBean(UserCityInfo.class, jStr);
                }
                if (jsonObject.has("bindCityCode")) {
                    jStr = jsonObject.optString("bindCityCode");
                    bindLocation = GsonUtils.jsonToBean(UserCityInfo.class, jStr);
                }

                if (jsonObject.has("defaultCityCode")) {
                    jStr = jsonObject.optString("defaultCityCode");
                    defaultLocation = GsonUtils.jsonToBean(UserCityInfo.class, jStr);
                }
                if (jsonObject.has("t")) {
                    timeMillis = jsonObject.optLong("t");
                }
                if (jsonObject.has("cd")) {
                    countryCode = jsonObject.optString("cd");

                }
                return true;
            } catch (JSONException e) {
                return false;
            }


        }

        /**
         * Builds the base object for toJsonString. org.json drops a key whose value is null, and
         * an exception from put is swallowed, so the partly filled object is still returned.
         */
        public final JSONObject toJsonObject() {
            JSONObject jsonObject;
            jsonObject = new JSONObject();
            String str = "country";
            String str2 = "city";
            String str3 = "cd";
            try {

                jsonObject.put(str, country);
                jsonObject.put(str2, city);
                jsonObject.put(str3, countryCode);
            } catch (Exception ignored) {
            }
            return jsonObject;
        }
    }
}
