/*
 * Converts a HamoCommonEvent into an EventOuterClass.EventInfo protobuf, and builds an AppInfo
 * protobuf from SDK config and device data. Event keys are parsed as name#type#repeated, and the
 * event's fixed fields are set directly. The remaining values go through reflection. A nested
 * message class is chosen either by an explicit __pb_message_type__ key or by the most setter-name
 * matches. Its builder is filled by applyValues with methods from resolveSetters, then attached to
 * the EventInfo builder through set<SimpleName>. The same values are finally applied to the
 * EventInfo builder itself. Static HashMaps keep resolved classes and setter methods across calls.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.protobuf.GeneratedMessageLite;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

import sg.cymeza.voicechat.event.EventOuterClass;
import sg.cymeza.voicechat.sdk.stat.info.HamoCommonEvent;

public final class HamoEventConverter {
    /**
     * Parsed form of an event_info key: the text before the first '#' and whether the third '#'
     * segment is exactly "repeated".
     */
    public static final class KeyMeta {
        public String name;
        public boolean repeated;
    }

    // Setters of EventOuterClass.EventInfo.Builder, resolved by field name on first use.
    public static final HashMap<String, Method> eventInfoSetters = new HashMap<>();

    /**
     * Feeds each resolved setter the string stored under the same field name. A field with no
     * value reaches invokeSetter as null. A field whose meta says repeated must hold a JSON array,
     * and the setter is called once per element, so add-style setters accumulate every item. All
     * other fields get one call.
     */
    public static void applyValues(
            String eventId,
            Object targetObj,
            HashMap<String, Method> methodHashMap,
            HashMap<String, String> values,
            HashMap<String, KeyMeta> metas) {
        Iterator<Map.Entry<String, Method>> it = methodHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Method> pair = it.next();
            String value = values.get(pair.getKey());
            KeyMeta keyMeta = metas.get(pair.getKey());
            // Keys without a meta entry are treated as single values.
            if (keyMeta == null || !keyMeta.repeated) {
                if (invokeSetter(targetObj, pair.getValue(), value)) {
                    String key = pair.getKey();
                }
            } else {
                String key = pair.getKey();
                try {
                    // For example "[1,2]" calls the setter with "1" and then "2". Text that is not
                    // a JSON array only logs a warning and skips this field, and the loop moves on
                    // to the next one.
                    JSONArray jsonArray = new JSONArray(value);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        invokeSetter(targetObj, pair.getValue(), jsonArray.getString(i));
                    }
                } catch (JSONException e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("repeated value is not json array:");
                    sb.append(e.getLocalizedMessage());
                    AppLog2.logWarn("HamoStatisSDK", sb.toString());
                }
            }
        }
        DebugLog.log();
    }

    /**
     * Parses the string into the setter's parameter type and invokes the setter on target. Int,
     * float, double, long and boolean, boxed or primitive, are parsed. A String is passed through.
     * Other types log a warning and return false. Parse and invoke failures are logged too, but
     * they return true, because the flag is cleared only on the unsupported-type path.
     */
    public static boolean invokeSetter(Object target, Method method, String value) {
        boolean isTypeValuesAdapteToMethod = true;
        // Only the first parameter is read, which fits resolveSetters keeping one-argument methods
        // only.
        Class<?> cls = method.getParameterTypes()[0];
        try {
            if (cls == Integer.class || cls == Integer.TYPE) {
                // Integer.parseInt(null) throws NumberFormatException, so a missing value ends in
                // that catch rather than setting 0.
                method.invoke(target, new Object[]{Integer.valueOf(Integer.parseInt(value))});
                return isTypeValuesAdapteToMethod;
            }
            if (cls == Float.class || cls == Float.TYPE) {
                method.invoke(target, new Object[]{Float.valueOf(Float.parseFloat(value))});
                return isTypeValuesAdapteToMethod;
            }
            if (cls == Double.class || cls == Double.TYPE) {
                method.invoke(target, new Object[]{Double.valueOf(Double.parseDouble(value))});
                return isTypeValuesAdapteToMethod;
            }
            if (cls == Long.class || cls == Long.TYPE) {
                method.invoke(target, new Object[]{Long.valueOf(Long.parseLong(value))});
                return isTypeValuesAdapteToMethod;
            }
            if (cls == Boolean.class || cls == Boolean.TYPE) {
                // Boolean.parseBoolean never throws: only "true" in any letter case gives true,
                // and anything else, null included, gives false.
                method.invoke(target, new Object[]{Boolean.valueOf(Boolean.parseBoolean(value))});
                return isTypeValuesAdapteToMethod;
            }
            if (cls == String.class) {
                // A null value becomes an empty string, so string fields are always set.
                method.invoke(target, new Object[]{value == null ? "" : value});
                return isTypeValuesAdapteToMethod;
            }
            isTypeValuesAdapteToMethod = false;
            StringBuilder sb = new StringBuilder();
            sb.append("unsupported value type for ");
            sb.append(cls);
            sb.append(" method: ");
            sb.append(method.getName());
            sb.append(" value: ");
            sb.append(value);
            AppLog2.logWarn("HamoStatisSDK", sb.toString());
            return false;
        } catch (NumberFormatException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("convert params from value e:");
            sb.append(e.getLocalizedMessage());
            sb.append(" method: ");
            sb.append(method.getName());
            sb.append(" value: ");
            sb.append(value);
            sb.append(" class: ");
            sb.append(cls);
            AppLog2.logWarn("HamoStatisSDK", sb.toString());
            return isTypeValuesAdapteToMethod;
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("invoke set method e:");
            sb.append(e.getLocalizedMessage());
            sb.append(" method: ");
            sb.append(method.getName());
            sb.append(" value: ");
            sb.append(value);
            sb.append(" class: ");
            sb.append(cls);
            AppLog2.logWarn("HamoStatisSDK", sb.toString());
            return isTypeValuesAdapteToMethod;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("set value to pb catch unknown exception e:");
            sb.append(e.getLocalizedMessage());
            sb.append(" method: ");
            sb.append(method.getName());
            sb.append(" value: ");
            sb.append(value);
            sb.append(" class: ");
            sb.append(cls);
            AppLog2.logWarn("HamoStatisSDK", sb.toString());
            return isTypeValuesAdapteToMethod;
        }
    }

    /**
     * Maps each field name to a one-argument public method of cls. Names already in map are
     * reused. Each other name becomes SET and ADD plus the name in upper case with
     * non-alphanumerics removed, and these are compared with upper-cased method names. For example
     * "room_id" yields SETROOMID and ADDROOMID, which match setRoomId or addRoomId. Newly found
     * methods are written back into map so that later calls skip the scan. Fields with no match
     * are left out of the result.
     */
    public static HashMap<String, Method> resolveSetters(Class<?> cls, Set<String> set, Map<String, Method> map) {
        HashMap<String, Method> result = new HashMap<>();
        HashMap<String, String> setterNames = new HashMap<>();
        for (String field : set) {
            if (map.containsKey(field)) {
                result.put(field, map.get(field));
            } else {
                Locale locale = Locale.ENGLISH;
                StringBuilder setKey = new StringBuilder();
                setKey.append("SET");
                setKey.append(field.toUpperCase(locale).replaceAll("[^ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890]", ""));
                // Both the set and add forms point back to the original field name. If a class has
                // both methods, the one getMethods returns later overwrites the result entry.
                setterNames.put(setKey.toString(), field);
                StringBuilder addKey = new StringBuilder();
                addKey.append("ADD");
                addKey.append(field.toUpperCase(locale).replaceAll("[^ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890]", ""));
                setterNames.put(addKey.toString(), field);
            }
        }
        // Every name came from the cache, so the reflective scan is skipped.
        if (setterNames.isEmpty()) {
            return result;
        }
        for (Method method : cls.getMethods()) {
            // Only one-argument methods can match, which fits invokeSetter reading the first
            // parameter type.
            if (method.getParameterTypes() != null && method.getParameterTypes().length == 1) {
                String methodName = method.getName();
                String upperCase = methodName.toUpperCase(Locale.ENGLISH);
                if (setterNames.containsKey(upperCase)) {
                    String field = setterNames.get(upperCase);
                    result.put(field, method);
                    if (!map.containsKey(field)) {
                        map.put(field, method);
                    }
                }
            }
        }
        return result;
    }

    // Setter maps keyed by message class simple name plus field name.
    public static final HashMap<String, Map<String, Method>> setterCache = new HashMap<>();

    // Message classes keyed by "inner_class_" plus the message type, or by the joined field names.
    public static final HashMap<String, Class<?>> classCache = new HashMap<>();

    /**
     * Builds the EventInfo in this order: parse the keys, set the fixed fields, pick a nested
     * message class, fill and attach that class's builder, then apply the same values to
     * EventInfo.Builder. Logged failures while creating the builder return early with only the
     * fixed fields set.
     */
    public static EventOuterClass.EventInfo toEventInfo(HamoCommonEvent eventInfo) {
        Class cls;
        Map<String, String> eventInfoMap = eventInfo.event_info;
        EventOuterClass.EventInfo.Builder newBuilder = EventOuterClass.EventInfo.newBuilder();
        HashMap<String, String> keyValues = new HashMap<>();
        HashMap<String, KeyMeta> keyMetas = new HashMap<>();
        // Keys with the same name before '#' overwrite one another, so "a#int" and
        // "a#long#repeated" keep only the value and meta of whichever is iterated last.
        for (Map.Entry<String, String> entry : eventInfoMap.entrySet()) {
            String key = entry.getKey();
            KeyMeta parseKey = parseKey(key);
            keyValues.put(parseKey.name, entry.getValue());
            keyMetas.put(parseKey.name, parseKey);
        }
        newBuilder.setEventId(eventInfo.event_id);
        newBuilder.setActionTime(eventInfo.time);
        // Action time comes from the event, while report time is the moment of conversion.
        newBuilder.setReportTime(System.currentTimeMillis());
        // The int casts drop whatever the source type holds beyond an int value.
        newBuilder.setLng((int) eventInfo.lng);
        newBuilder.setLat((int) eventInfo.lat);
        newBuilder.setNet(eventInfo.net);
        cls = null;
        if (keyValues.containsKey("__pb_message_type__")) {
            // Removing the key keeps it out of setter matching and out of the fields applied
            // later.
            String msgType = keyValues.remove("__pb_message_type__");
            String typeKey = "inner_class_" + msgType;
            cls = classCache.get(typeKey);
            if (cls == null) {
                // Only public member classes of EventOuterClass that are lite messages are
                // checked, by simple name in any letter case; if several match, the last one wins.
                for (Class<?> candidate : EventOuterClass.class.getClasses()) {
                    if (GeneratedMessageLite.class.isAssignableFrom(candidate) && candidate.getSimpleName().equalsIgnoreCase(msgType)) {
                        cls = candidate;
                    }
                }
                // Only hits are cached, so an unknown type name rescans the member classes on
                // every event.
                if (cls != null) {
                    classCache.put(typeKey, cls);
                }
            }
        }
        // Without a known message type, pick the message class whose setters match the most field names.
        if (cls == null) {
            Set<String> methodNames = keyValues.keySet();
            if (methodNames != null && methodNames.size() != 0) {
                StringBuilder keyBuilder = new StringBuilder();
                Iterator<String> it = methodNames.iterator();
                while (it.hasNext()) {
                    keyBuilder.append(it.next());
                }
                // The cache key joins the field names in HashMap iteration order with no
                // separator, for example "gift" and "count" give something like "giftcount".
                String fieldsKey = keyBuilder.toString();
                cls = classCache.get(fieldsKey);
                if (cls == null) {
                    Class<?>[] candidates = EventOuterClass.class.getClasses();
                    int mostCommonCount = 0;
                    for (Class<?> candidate : candidates) {
                        if (GeneratedMessageLite.class.isAssignableFrom(candidate)) {
                            int matchCount = 0;
                            Iterator<String> nameIterator = methodNames.iterator();
                            while (nameIterator.hasNext()) {
                                String name = nameIterator.next();
                                StringBuilder setBuilder = new StringBuilder();
                                setBuilder.append("SET");
                                Locale locale = Locale.ENGLISH;
                                setBuilder.append(name.toUpperCase(locale).replaceAll("[^ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890]", ""));
                                String setName = setBuilder.toString();
                                StringBuilder addBuilder = new StringBuilder();
                                addBuilder.append("ADD");
                                addBuilder.append(name.toUpperCase(locale).replaceAll("[^ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890]", ""));
                                String addName = addBuilder.toString();
                                // Here the message class's own declared methods are counted, not
                                // its builder's, and the break counts each field at most once per
                                // class.
                                for (Method method : candidate.getDeclaredMethods()) {
                                    if (method.getParameterTypes() != null && method.getParameterTypes().length == 1) {
                                        String upperCase = method.getName().toUpperCase(Locale.ENGLISH);
                                        if (upperCase.equals(addName) || upperCase.equals(setName)) {
                                            matchCount++;
                                            break;
                                        }
                                    }
                                }
                            }
                            // The strict comparison keeps the earlier class on ties, and a class
                            // with no matches is never chosen; match counts 2, 3, 3 pick the
                            // second class.
                            if (matchCount > 0 && matchCount > mostCommonCount) {
                                mostCommonCount = matchCount;
                                cls = candidate;
                            }
                        }
                    }
                    if (cls != null) {
                        classCache.put(fieldsKey, cls);
                    }
                }
            }
        }
        if (cls != null) {
            Object innerMsg;
            try {
                // The static newBuilder() of the chosen message class supplies the object that
                // receives the values.
                innerMsg = cls.getMethod("newBuilder", new Class[0]).invoke(null, new Object[0]);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                StringBuilder sb = new StringBuilder();
                sb.append("create msg builder e:");
                sb.append(e.getLocalizedMessage());
                AppLog2.logWarn("HamoStatisSDK", sb.toString());
                // Returns with only the fixed fields set; the key values are not applied.
                return newBuilder.build();
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("create msg builder e:");
                sb.append(e.getLocalizedMessage());
                AppLog2.logWarn("HamoStatisSDK", sb.toString());
                return newBuilder.build();
            }
            // Without a message builder the EventInfo fields are not applied either.
            if (innerMsg == null) {
                return newBuilder.build();
            }
            String clsSimpleName = cls.getSimpleName();
            Map<String, Method> cachedSetters = null;
            // Reuses the setter map of the first field whose class-plus-field entry already
            // exists.
            Iterator<String> keyIterator = keyValues.keySet().iterator();
            while (true) {
                if (!keyIterator.hasNext()) {
                    break;
                }
                String cacheKey = clsSimpleName + keyIterator.next();
                Map<String, Method> found = setterCache.get(cacheKey);
                if (found != null) {
                    cachedSetters = found;
                    break;
                }
            }
            // When none exists, one new map is registered under every class-plus-field key. With
            // class Foo and fields a and b, "Fooa" and "Foob" share one map, and resolveSetters
            // fills it below.
            if (cachedSetters == null) {
                cachedSetters = new HashMap<>();
                Iterator<String> fieldIterator = keyValues.keySet().iterator();
                while (fieldIterator.hasNext()) {
                    setterCache.put(clsSimpleName + fieldIterator.next(), cachedSetters);
                }
            }
            // Setters are resolved on the builder's runtime class, not on the message class chosen
            // above.
            applyValues(eventInfo.event_id, innerMsg, resolveSetters(innerMsg.getClass(), keyValues.keySet(), cachedSetters), keyValues, keyMetas);
            try {
                // Attaches the filled builder through EventInfo.Builder.set<SimpleName> taking
                // that builder type. If no such overload exists, the failure is only logged and
                // the nested message is left out.
                EventOuterClass.EventInfo.Builder.class.getMethod("set" + cls.getSimpleName(), new Class[]{innerMsg.getClass()}).invoke(newBuilder, new Object[]{innerMsg});
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                StringBuilder sb = new StringBuilder();
                sb.append("call builder set");
                sb.append(cls.getSimpleName());
                sb.append(" e:");
                sb.append(e.getLocalizedMessage());
                AppLog2.logWarn("HamoStatisSDK", sb.toString());
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("call builder set");
                sb.append(cls.getSimpleName());
                sb.append(" e:");
                sb.append(e.getLocalizedMessage());
                AppLog2.logWarn("HamoStatisSDK", sb.toString());
            }
        } else {
            AppLog2.logWarn("HamoStatisSDK", "can not find builder for event");
        }
        // Runs last on every path that did not return early, so a key naming an EventInfo field,
        // such as event_id, overrides the value set above. Setters found on EventInfo.Builder are
        // cached in eventInfoSetters.
        applyValues(eventInfo.event_id, newBuilder, resolveSetters(EventOuterClass.EventInfo.Builder.class, keyValues.keySet(), eventInfoSetters), keyValues, keyMetas);
        return newBuilder.build();
    }

    /**
     * Fills AppInfo from the SDK config, device helpers and Build constants, replacing null
     * strings with empty ones. clientVersion is used only when overrideClientVersion is set and
     * the string is non-empty. Otherwise the app's version code is used as text.
     */
    public static EventOuterClass.AppInfo buildAppInfo(
            Context context,
            SdkSettings sdkSettings,
            boolean overrideClientVersion,
            String clientVersion
    ) {
        EventOuterClass.AppInfo.Builder builder = EventOuterClass.AppInfo.newBuilder();
        int storedAppId = sdkSettings.getConfig().getUid();
        int cachedAppId = AppIdCache.uid;
        // A non-zero AppIdCache.uid wins over the config's uid.
        if (storedAppId != cachedAppId && cachedAppId != 0) {
            AppIdCache.uid = cachedAppId;
            storedAppId = cachedAppId;
        }
        long uid = storedAppId;
        // The 64-bit id is used only when the 32-bit one is zero or negative; a non-zero
        // AppIdCache.longUid wins over the config's value in the same way.
        if (uid <= 0) {
            uid = sdkSettings.getConfig().getUid64();
            long cachedUid = AppIdCache.longUid;
            if (uid != cachedUid && cachedUid != 0) {
                AppIdCache.longUid = cachedUid;
                uid = cachedUid;
            }
        }
        builder.setUid(uid);
        String hamoId = DeviceInfo4.getDeviceId();
        if (hamoId == null) {
            hamoId = "";
        }
        builder.setDeviceId(hamoId);
        sdkSettings.getConfig();
        builder.setImei("");
        builder.setImsi(sdkSettings.getConfig().getImsi());
        // DeviceInfo4.networkSubtype holds the display densityDpi here; 0 means not read yet, so
        // the resources are queried only until a non-zero value is stored.
        if (DeviceInfo4.networkSubtype == 0) {
            DeviceInfo4.networkSubtype = context.getResources().getDisplayMetrics().densityDpi;
        }
        builder.setDpi(DeviceInfo4.networkSubtype);
        builder.setIsp(NetworkInfoHelper.getNetworkOperatorName(context));
        String channelId = sdkSettings.getConfig().getChannel();
        if (channelId == null) {
            channelId = "";
        }
        builder.setChannel(channelId);
        builder.setModel(Build.MODEL);
        builder.setVendor(Build.MANUFACTURER);
        // A new random UUID on each call, so every AppInfo carries a different guid.
        builder.setGuid(UUID.randomUUID().toString());
        String livePlatformAdId = sdkSettings.getConfig().getHdid();
        if (livePlatformAdId == null) {
            livePlatformAdId = "";
        }
        builder.setHdid(livePlatformAdId);
        sdkSettings.getConfig();
        sdkSettings.getConfig();
        String mac = "".toLowerCase();
        if (mac == null) {
            mac = "";
        }
        builder.setMac(mac);
        String googleAdId = sdkSettings.getConfig().getGaid();
        if (googleAdId == null) {
            googleAdId = "";
        }
        builder.setGaid(googleAdId);
        builder.setIdfa("");
        builder.setAppsflyerid(sdkSettings.getConfig().getAppsflyerId());
        String screenSize = DeviceInfo4.getScreenResolution(context);
        if (screenSize == null) {
            screenSize = "";
        }
        builder.setResolution(screenSize);
        sdkSettings.getConfig();
        builder.setOs("Android");
        builder.setOsVersion(Build.VERSION.RELEASE);
        if (overrideClientVersion && !TextUtils.isEmpty(clientVersion)) {
            builder.setClientVersion(clientVersion);
        } else {
            builder.setClientVersion(String.valueOf(NetworkInfoHelper.getVersionCode(context)));
        }
        String sdkVersion = sdkSettings.getConfig().getSdkVersion();
        if (sdkVersion == null) {
            sdkVersion = "";
        }
        builder.setSdkVersion(sdkVersion);
        builder.setAppId(BlastGiftHelper.blastLimit);
        // The raw offset in milliseconds divided by 3600000 gives whole hours, truncated toward
        // zero and ignoring daylight saving: +5:30 (19800000 ms) gives 5, and -3:30 gives -3.
        builder.setTz(TimeZone.getDefault().getRawOffset() / 3600000);
        String locale = DeviceInfo4.getLanguage(context);
        if (locale == null) {
            locale = "";
        }
        builder.setLocale(locale);
        String country = sdkSettings.getConfig().getCountry();
        if (country == null) {
            country = "";
        }
        builder.setCountry(country);
        builder.setDebug(sdkSettings.getConfig().isDebug());
        String sessionId = SessionUtils.getSessionId();
        if (sessionId == null) {
            sessionId = "";
        }
        builder.setSessionId(sessionId);
        return builder.build();
    }

    /**
     * Splits the key on '#'. For example "score#int" gives the name score, and "ids#long#repeated"
     * also sets repeated. A null or empty key gives an empty name.
     */
    private static KeyMeta parseKey(String str) {
        KeyMeta keyMeta = new KeyMeta();
        keyMeta.repeated = false;
        if (TextUtils.isEmpty(str)) {
            keyMeta.name = "";
        } else {
            String[] split = str.split("#");
            // A key made only of '#' characters splits into zero parts, since trailing empty
            // strings are dropped, and leaves name null.
            if (split.length > 0) {
                keyMeta.name = split[0];
            }
            if (split.length > 1) {
                String type = split[1];
            }
            if (split.length > 2 && "repeated".equals(split[2])) {
                keyMeta.repeated = true;
            }
        }
        return keyMeta;
    }
}
