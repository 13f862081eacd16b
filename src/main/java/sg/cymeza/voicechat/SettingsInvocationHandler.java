/*
 * Serves as the invocation handler behind a settings interface proxy. Each call is described by a
 * ServerMethodInfo built from the method's annotations. The value then comes from a generated key
 * map, the SDK debug store, an in-memory map or persistent storage. invoke handles the special
 * get, contains and updateSettings calls, and sends annotated getters through getValueByOldMode,
 * which builds the storage key from the class's registered prefix plus the annotation key.
 * checkAndUpdateSettings is the write side: it copies values from a SettingsUpdate JSON object
 * into localValues or storage, then records the update version so the same update is skipped next
 * time. The concurrent maps and the lazily loaded keyMethodMap are shared by these read and write
 * paths.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.common.settings.api.annotation.ITypeConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class SettingsInvocationHandler extends SettingsInvocationHandler2 {

    /**
     * Loaded once by getKeyMethodMap from the generated companion class; each value is split on
     * "#d_v#", the first part naming an accessor method and a third part, when present, holding a
     * literal value.
     */
    public ConcurrentHashMap<String, String> keyMethodMap;
    /**
     * Values of sticky settings keyed by full storage key; once a non-null value is stored it is
     * returned for the life of this handler, and checkAndUpdateSettings never clears it.
     */
    public final ConcurrentHashMap<String, Object> cachedValues;

    /**
     * Values of transient settings, filled only by checkAndUpdateSettings and never written to
     * storage; readValue uses resolveDefault while a key is absent.
     */
    public final ConcurrentHashMap<String, Object> localValues;
    /**
     * ServerMethodInfo per genMethodKey, filled by getValue and invoke in debug mode and by
     * checkAndUpdateSettings in every mode.
     */
    public final ConcurrentHashMap<String, ServerMethodInfo> methodInfos;
    /**
     * Its merged exposure JSON is copied into preferences on every read in getValueByOldMode.
     */
    public final ExposureManager prefsStore;

    public SettingsInvocationHandler(Class<?> settingsClass, NetworkConfig networkConfig, SettingAnnotationInfo settingInfo) {
        super(settingsClass, networkConfig, settingInfo);
        this.cachedValues = new ConcurrentHashMap<>();
        this.localValues = new ConcurrentHashMap<>();
        this.methodInfos = new ConcurrentHashMap<>();
        String className = settingsClass.getCanonicalName();
        this.classInfo = new ClassInfo(settingInfo, className);
        // The backing store is chosen by the annotation's storage key through the network config's
        // cache options.
        String storageKey = settingInfo.storageKey();
        this.storage = networkConfig.options.cache.getStore(storageKey);
        SettingsManager.getContext();
        this.prefsStore = ExposureManager.getInstance();
    }

    /**
     * Combines name, parameter types and return type so overloads get separate entries; e.g. a
     * no-argument int method named count gives "count#[]#int". A null method yields the empty
     * string, which callers still use as a map key.
     */
    public static String genMethodKey(Method method) {
        if (method == null) {
            SdkUtils.logError("genMethodKey method is null");
            return "";
        }
        return method.getName() + "#" + Arrays.toString(method.getParameterTypes()) + "#" + method.getReturnType();
    }

    // Zero-like value used when neither the key map nor the annotations provide one
    public static Object fallbackValue(ServerMethodInfo methodInfo) {
        // Long gives 0L and float 0f; any other numeric kind falls through to int 0. Boolean gives
        // false, String the empty string, and every other type null.
        if (!methodInfo.isInt() && !methodInfo.isLong() && !methodInfo.isFloat()) {
            if (methodInfo.isBoolean()) {
                return Boolean.FALSE;
            }
            if (methodInfo.valueType == String.class) {
                return "";
            }
            return null;
        }
        if (methodInfo.isLong()) {
            return 0L;
        }
        if (methodInfo.isFloat()) {
            return 0f;
        }
        return 0;
    }

    /**
     * Resolves the value of one annotated accessor and is used by invoke's get path. In debug mode
     * the parsed ServerMethodInfo is reused from methodInfos; otherwise it is rebuilt from the
     * annotations on every call.
     */
    public final Object getValue(Method annotationMethod) {
        ServerMethodInfo serializableMap;
        if (SettingsManager2.debugMode) {
            final String methodKey = genMethodKey(annotationMethod);
            if (methodKey.isEmpty()) {
                serializableMap = new ServerMethodInfo(annotationMethod);
                this.methodInfos.put(methodKey, serializableMap);
            } else if (this.methodInfos.containsKey(methodKey)) {
                serializableMap = this.methodInfos.get(methodKey);
                if (serializableMap == null) {
                    SdkUtils.logError("getValue methodInfo is null");
                    serializableMap = new ServerMethodInfo(annotationMethod);
                    this.methodInfos.put(methodKey, serializableMap);
                }
            } else {
                serializableMap = new ServerMethodInfo(annotationMethod);
                this.methodInfos.put(methodKey, serializableMap);
            }
        } else {
            serializableMap = new ServerMethodInfo(annotationMethod);
        }
        // Methods flagged methodMapFanZhuan are answered from the generated key map instead of
        // storage, with the zero-like fallback when no entry matches.
        if (serializableMap.methodMapFanZhuan) {
            final Object value = ServerMethodInfo.parseFromMap(serializableMap, this.getKeyMethodMap());
            return value == null ? fallbackValue(serializableMap) : value;
        }
        // The value read through the normal storage path is passed to withDefault along with the
        // method info.
        return SettingsInvocationHandler2.withDefault(serializableMap, this.getValueByOldMode(serializableMap));
    }

    /**
     * Transient settings come only from localValues. Primitive, String and String-set types are
     * read from the base class on every call. Other types are parsed once and kept in cache until
     * checkAndUpdateSettings removes their key.
     */
    public final Object readValue(ServerMethodInfo methodInfo, String key) {
        Object value;
        if (methodInfo.isTransient) {
            final ConcurrentHashMap<String, Object> localValues = this.localValues;
            if (!localValues.containsKey(key)) {
                return SettingsInvocationHandler2.resolveDefault(methodInfo);
            }
            value = localValues.get(key);
        } else {
            final Type valueType = methodInfo.valueType;
            if (SettingsInvocationHandler2.isPrimitive(valueType) || SettingsInvocationHandler2.isString(valueType) || SettingsInvocationHandler2.isStringSet(valueType)) {
                final String bizType = this.classInfo.bizType;
                return super.readValue(methodInfo, key);
            }
            final ConcurrentHashMap<String, Object> cache = this.cache;
            if (cache.containsKey(key)) {
                // A cached hit skips parsing the stored string again.
                return cache.get(key);
            }
            final String bizType = this.classInfo.bizType;
            value = super.readValue(methodInfo, key);
            // A null read is not cached, so the next call reads storage again.
            if (value != null) {
                cache.put(key, value);
                return value;
            }
        }
        // Reached for transient values found in localValues and for non-cached reads that returned
        // null.
        return value;
    }

    public final Object getValueByOldMode(ServerMethodInfo serializableMap) {
        final StringBuilder sb = new StringBuilder();
        final ClassInfo classInfo = this.classInfo;
        final String prefixKey = KeyPrefixHelper.prefixFor(classInfo.bizType, classInfo.groupName);
        final ConcurrentHashMap<String, String> prefixMap = KeyPrefixHelper.prefixMap;
        // The full key is the class prefix from KeyPrefixHelper.prefixMap, or nothing when no
        // prefix is registered, followed by the annotation key; e.g. prefix "p_" and key "volume"
        // give "p_volume".
        String value = sb.append(prefixMap.containsKey(prefixKey) ? prefixMap.get(prefixKey) : "").append(serializableMap.keyPrefix).toString();
        this.classInfo.getClass();
        final ExposureManager prefsStore = this.prefsStore;
        // Checked again under the manager's lock. A non-empty merged exposure value for this key
        // is written to the preferences; otherwise an existing exposed key is removed.
        if (prefsStore.mergedExposure != null) {
            synchronized (prefsStore) {
                final JSONObject mergedExposure = prefsStore.mergedExposure;
                if (mergedExposure != null) {
                    final String optString = mergedExposure.optString(value);
                    if (!TextUtils.isEmpty(optString)) {
                        prefsStore.getEditor().putString(value, optString).apply();
                    }
                    else if (prefsStore.exposedPrefs.contains(value)) {
                        prefsStore.getEditor().remove(value);
                    }
                    prefsStore.getEditor().apply();
                }
            }
        }
        // While the SDK debug panel is open, a value stored there takes priority over every other
        // source and is read according to the method's type.
        if (SettingsStorage.isSdkDebugOpen() && SettingsStorage.contains(value)) {
            if (serializableMap.isInt()) {
                return SettingsStorage.getInt(value);
            }
            if (serializableMap.isLong()) {
                return SettingsStorage.getLong(value);
            }
            if (serializableMap.isFloat()) {
                return SettingsStorage.getFloat(value);
            }
            if (serializableMap.isBoolean()) {
                return SettingsStorage.getBoolean(value);
            }
            // A converter-backed type is rebuilt from the raw debug string by the converter.
            if (serializableMap.converterClass != null) {
                return SettingsInvocationHandler2.convertFromString(serializableMap, SettingsStorage.getStoredValue(value));
            }
            if (SettingsInvocationHandler2.isString(serializableMap.valueType)) {
                return SettingsStorage.getStoredValue(value);
            }
            // Any remaining type must be a String set; anything else is rejected.
            if (!SettingsInvocationHandler2.isStringSet(serializableMap.valueType)) {
                throw new IllegalArgumentException("The current data type needs to provide @TypeConverter annotation processor");
            }
            final String string = SettingsStorage.getStoredValue(value);
            // The debug string is parsed as a JSON set. On failure the bad debug entry is removed
            // before throwing, so the next read falls through to normal storage.
            try {
                return SettingsInvocationHandler2.GSON.fromJson(string, serializableMap.valueType);
            }
            catch (Exception ex) {
                SettingsStorage.remove(value);
                throw new IllegalArgumentException("settingSdk debug\u9762\u677f\u4e2d\u8bbe\u7f6e\u7684[" + value + "]\u503c\u4e3a[" + string + "],\u683c\u5f0f\u8bbe\u7f6e\u9519\u8bef\uff0c\u5e94\u8be5\u662f" + serializableMap.valueType + "\u7c7b\u578b\u7684\u3002\u8be5\u6570\u636e\u5df2\u6e05\u7406\uff0c\u8bf7\u91cd\u65b0\u8bbe\u7f6e\u3002");
            }
        }
        final Object o = SettingsManager2.contextProvider;
        Object o2;
        // Sticky settings keep the first non-null value in cachedValues; a null result is not
        // stored, so it is read again on the next call.
        if (serializableMap.isSticky) {
            if (this.cachedValues.containsKey(value)) {
                o2 = this.cachedValues.get(value);
            }
            else {
                o2 = this.readValue(serializableMap, value);
                if (o2 != null) {
                    this.cachedValues.put(value, o2);
                }
            }
        }
        else {
            o2 = this.readValue(serializableMap, value);
        }
        if (SettingsManager2.debugMode) {
            SdkUtils.logInfo("key:[" + value + "]," + "value:[" + o2 + "], methodInfo:[" + serializableMap.toString() + "]");
        }
        return o2;
    }

    /**
     * Applies a server update to this settings class. With a null argument it first decides from
     * stored versions and tokens whether the latest known update still needs applying, and fetches
     * it.
     */
    public final void checkAndUpdateSettings(SettingsUpdate namedTuple) {
        SettingsManager.getContext();
        final SettingsMetaStore instance = SettingsMetaStore.getInstance();
        // Per-class bookkeeping key made of storage key, underscore and class name; both the
        // key-map version and the applied update token are stored under it.
        final String s = this.classInfo.storageKey + "_" + this.classInfo.className;
        if (namedTuple == null) {
            int version = -1;
            try {
                // The version comes from the generated companion class; if that fails the
                // exception is logged and -1 is kept, which still differs from the stored default
                // 0 on first use.
                version = (Integer) Class.forName(this.classInfo.className + "_KeyMethodMapClass").getMethod("getVersion").invoke(null);
                if (SettingsManager2.debugMode) {
                    SdkUtils.logInfo("classInfo:[" + this.classInfo.toString() + "]");
                    SdkUtils.logInfo("mKeyMethodMap:[" + this.getKeyMethodMap().toString() + "]");
                }
            }
            catch (Exception ex) {
                SdkUtils.logError(ex + "");
            }
            instance.getClass();
            final String key = "key_prefix_version_" + s;
            final SharedPreferences sharedPreferences = instance.prefs;
            // A changed key-map version forces the update to be applied again even when the stored
            // token matches.
            if (version != sharedPreferences.getInt(key, 0)) {
                sharedPreferences.edit().putInt("key_prefix_version_" + s, version).apply();
            }
            else {
                // Without a settings id the global latest token is compared; otherwise the one for
                // this id is used.
                final String settingsId = this.classInfo.settingsId;
                // Same key version and the stored token matches the latest one: nothing to update
                if (sharedPreferences.getString(s, "").equals(sharedPreferences.getString(TextUtils.isEmpty(settingsId) ? "key_latest_update_token" : StringConcat2.concat("key_latest_update_token_", settingsId), ""))) {
                    return;
                }
            }
            SettingsManager.getContext();
            // Fetches the newest update for this settings id; if it is null, nothing below runs.
            namedTuple = SettingsUpdateManager.getInstance().getSettingsUpdate(this.classInfo.settingsId);
        }
        // Updates carrying a different settings id are ignored.
        if (namedTuple != null && Objects.equals(namedTuple.settingsId, this.classInfo.settingsId)) {
            final JSONObject values = namedTuple.values;
            // Cleared when an error escapes the method loop, so the version is not recorded and
            // the next call applies the update again.
            boolean complete = true;
            if (values != null) {
                try {
                    // Every public method of the settings class with a SettingOption or SettingKey
                    // annotation is visited; a method with both is processed once per annotation.
                    for (final Method method : Class.forName(this.classInfo.className).getMethods()) {
                        final Annotation[] annotations;
                        try {
                            annotations = method.getAnnotations();
                        }
                        catch (Throwable t) {
                            SdkUtils.logError(t + "");
                            continue;
                        }
                        if (annotations == null) {
                            continue;
                        }
                        for (final Annotation annotation : annotations) {
                            if (!(annotation instanceof SettingOption) && !(annotation instanceof SettingKey)) {
                                continue;
                            }
                            final ServerMethodInfo serverMethodInfo = new ServerMethodInfo(method);
                            final String genMethodKey = genMethodKey(method);
                            if (!genMethodKey.isEmpty()) {
                                final ConcurrentHashMap<String, ServerMethodInfo> methodInfos = this.methodInfos;
                                // Adds the info only if it is absent, so an entry cached earlier
                                // is kept.
                                if (!methodInfos.containsKey(genMethodKey)) {
                                    methodInfos.put(genMethodKey, serverMethodInfo);
                                }
                            }
                            // Methods flagged methodMapFanZhuan are skipped here; reads answer
                            // them from the key map.
                            if (serverMethodInfo.methodMapFanZhuan) {
                                continue;
                            }
                            final StringBuilder sb = new StringBuilder();
                            final ClassInfo classInfo = this.classInfo;
                            final String prefixKey = KeyPrefixHelper.prefixFor(classInfo.bizType, classInfo.groupName);
                            final ConcurrentHashMap<String, String> prefixMap = KeyPrefixHelper.prefixMap;
                            // Same key derivation as getValueByOldMode, so the keys written here
                            // match the keys read there.
                            final String value = sb.append(prefixMap.containsKey(prefixKey) ? prefixMap.get(prefixKey) : "").append(serverMethodInfo.keyPrefix).toString();
                            // Keys missing from the update JSON leave their current values
                            // untouched.
                            if (!values.has(value)) {
                                continue;
                            }
                            // Transient values go only to localValues in memory, converted
                            // according to the method's type.
                            if (serverMethodInfo.isTransient) {
                                if (serverMethodInfo.isInt()) {
                                    final int optInt = values.optInt(value);
                                    this.localValues.put(value, optInt);
                                }
                                else if (serverMethodInfo.isLong()) {
                                    final long optLong = values.optLong(value);
                                    this.localValues.put(value, optLong);
                                }
                                else if (serverMethodInfo.isFloat()) {
                                    final float n = (float)values.optDouble(value);
                                    this.localValues.put(value, n);
                                }
                                else if (serverMethodInfo.isBoolean()) {
                                    final Boolean parse = BooleanParser.parse(values.opt(value));
                                    // An unparseable boolean, reported as null by BooleanParser,
                                    // is stored as false.
                                    this.localValues.put(value, parse != null && parse);
                                }
                                else if (serverMethodInfo.converterClass != null) {
                                    // If the converter returns null, the previous local value
                                    // stays in place.
                                    final Object fromString = SettingsInvocationHandler2.convertFromString(serverMethodInfo, values.optString(value));
                                    if (fromString != null) {
                                        this.localValues.put(value, fromString);
                                    }
                                }
                                else if (serverMethodInfo.valueType == String.class) {
                                    this.localValues.put(value, values.optString(value));
                                }
                                else {
                                    // This throw reaches the outer catch, which stops the loop and
                                    // marks the update incomplete.
                                    if (!SettingsInvocationHandler2.isStringSet(serverMethodInfo.valueType)) {
                                        throw new IllegalArgumentException("The current data type needs to provide @TypeConverter annotation processor");
                                    }
                                    final String optString = values.optString(value);
                                    try {
                                        // If parsing fails, the error is logged and only this
                                        // entry is skipped.
                                        final Set set = (Set) SettingsInvocationHandler2.GSON.fromJson(optString, serverMethodInfo.valueType);
                                        if (set != null) {
                                            this.localValues.put(value, set);
                                        }
                                    }
                                    catch (Exception ex2) {
                                        SdkUtils.logError(ex2 + "");
                                    }
                                }
                            }
                            else {
                                // Persistent values are written to storage; nothing is committed
                                // until storage.apply() after the loop.
                                if (serverMethodInfo.isInt()) {
                                    final int optInt2 = values.optInt(value);
                                    this.storage.putInt2(optInt2, value);
                                    if (SettingsManager2.debugMode) {
                                        SdkUtils.logInfo("update value, key:[" + value + "]," + "intvalue=[" + optInt2 + "]," + "methodInfo:[" + serverMethodInfo.toString() + "]");
                                    }
                                }
                                else if (serverMethodInfo.isLong()) {
                                    final long optLong2 = values.optLong(value);
                                    this.storage.putLong2(optLong2, value);
                                    if (SettingsManager2.debugMode) {
                                        SdkUtils.logInfo("update value, key:[" + value + "]," + "longvalue=[" + optLong2 + "]," + "methodInfo:[" + serverMethodInfo.toString() + "]");
                                    }
                                }
                                else if (serverMethodInfo.isFloat()) {
                                    final float n2 = (float)values.optDouble(value);
                                    this.storage.putFloat2(n2, value);
                                    if (SettingsManager2.debugMode) {
                                        SdkUtils.logInfo("update value, key:[" + value + "]," + "floatvalue=[" + n2 + "]," + "methodInfo:[" + serverMethodInfo.toString() + "]");
                                    }
                                }
                                else if (serverMethodInfo.isBoolean()) {
                                    final Boolean parse2 = BooleanParser.parse(values.opt(value));
                                    boolean booleanValue = false;
                                    if (parse2 != null) {
                                        booleanValue = parse2;
                                    }
                                    this.storage.putBoolean(value, booleanValue);
                                    if (SettingsManager2.debugMode) {
                                        SdkUtils.logInfo("update value, key:[" + value + "]," + "booleanvalue=[" + booleanValue + "]," + "methodInfo:[" + serverMethodInfo.toString() + "]");
                                    }
                                }
                                else if (serverMethodInfo.converterClass != null || !SettingsInvocationHandler2.isStringSet(serverMethodInfo.valueType)) {
                                    this.storage.putString(value, values.optString(value));
                                    if (!SettingsInvocationHandler2.isPrimitive(serverMethodInfo.valueType)) {
                                        if (serverMethodInfo.valueType != String.class) {
                                            this.cache.remove(value);
                                        }
                                    }
                                }
                                else {
                                    final String optString2 = values.optString(value);
                                    if (SettingsManager2.debugMode) {
                                        SdkUtils.logInfo("update value, key:[" + value + "]," + "stringvalue=[" + optString2 + "]," + "methodInfo:[" + serverMethodInfo.toString() + "]");
                                    }
                                    try {
                                        // A String set is stored as a set; if the text is not
                                        // valid JSON for the type, the raw string is stored
                                        // instead.
                                        final Set set2 = (Set) SettingsInvocationHandler2.GSON.fromJson(optString2, serverMethodInfo.valueType);
                                        if (set2 != null) {
                                            this.storage.putStringSet(value, set2);
                                        }
                                    }
                                    catch (Exception ex3) {
                                        SdkUtils.logError(ex3 + "");
                                        this.storage.putString(value, optString2);
                                    }
                                }
                                final Object o = SettingsManager2.contextProvider;
                            }
                        }
                    }
                }
                catch (Throwable t2) {
                    SdkUtils.logError(t2 + "");
                    complete = false;
                }
            }
            // Commits storage writes even when the loop failed part way, so values written before
            // the error persist.
            this.storage.apply();
            if (complete) {
                // Storing the update version under the per-class key lets the next null-argument
                // call return early while it equals the latest token.
                instance.prefs.edit().putString(s, namedTuple.version).apply();
            }
        }
    }


    /**
     * Double-checked lazy load: the first caller inside the lock loads the map by reflection from
     * the generated companion class. If that fails, an empty map is kept, so later calls never try
     * again.
     */
    public final ConcurrentHashMap<String, String> getKeyMethodMap() {
        if (this.keyMethodMap != null) {
            return this.keyMethodMap;
        }
        synchronized (this) {
            if (this.keyMethodMap != null) {
                return this.keyMethodMap;
            }
            try {
                this.keyMethodMap = (ConcurrentHashMap<String, String>)Class.forName(this.classInfo.className + "_KeyMethodMapClass").getMethod("getMethodKeyMap", new Class[0]).invoke(null, new Object[0]);
                if (SettingsManager2.debugMode) {
                    final String classInfoText = "classInfo:[" + this.classInfo.toString() + "]";
                    if (SettingsManager2.debugMode) {
                        Log.i("setting-sdk", classInfoText);
                    }
                    final String keyMethodMapText = "mKeyMethodMap:[" + this.keyMethodMap.toString() + "]";
                    if (SettingsManager2.debugMode) {
                        Log.i("setting-sdk", keyMethodMapText);
                    }
                }
            }
            catch (Exception ex) {
                // no generated key map class: an empty map is used below
            }
            if (this.keyMethodMap == null) {
                this.keyMethodMap = new ConcurrentHashMap<String, String>();
            }
            return this.keyMethodMap;
        }
    }

    /**
     * Every call on the settings proxy arrives here; the method info is cached in methodInfos only
     * in debug mode, as in getValue.
     */
    @Override
    public final Object invoke(final Object proxy, final Method method, final Object[] array) throws IllegalAccessException, InvocationTargetException {
        ServerMethodInfo serializableMap;
        if (SettingsManager2.debugMode) {
            final String genMethodKey = genMethodKey(method);
            if (genMethodKey.isEmpty()) {
                serializableMap = new ServerMethodInfo(method);
                this.methodInfos.put(genMethodKey, serializableMap);
            } else if (this.methodInfos.containsKey(genMethodKey)) {
                serializableMap = this.methodInfos.get(genMethodKey);
            } else {
                serializableMap = new ServerMethodInfo(method);
                this.methodInfos.put(genMethodKey, serializableMap);
            }
            if (serializableMap == null) {
                SdkUtils.logError("invoke methodInfo is null");
                serializableMap = new ServerMethodInfo(method);
                this.methodInfos.put(genMethodKey, serializableMap);
            }
        } else {
            serializableMap = new ServerMethodInfo(method);
        }
        // Methods flagged methodMapFanZhuan are answered from the key map, with the zero-like
        // fallback when no entry matches.
        if (serializableMap.methodMapFanZhuan) {
            Log.w("setting-sdk", "logService not set " + "methodInfo is error");
            final Object value = ServerMethodInfo.parseFromMap(serializableMap, this.getKeyMethodMap());
            return value == null ? fallbackValue(serializableMap) : value;
        }
        // get(key) looks up the key's entry, takes the method name before the first "#d_v#",
        // resolves that accessor through getValue and returns its value as a string. An unknown
        // key gives null and a reflection failure gives the empty string.
        if (array != null && array.length == 1 && "get".equals(serializableMap.key) && array[0] instanceof String) {
            final String key = (String)array[0];
            final String keyMethod = this.getKeyMethodMap().get(key);
            if (keyMethod != null) {
                // e.g. the entry "volume#d_v#x#d_v#5" gives split[0] = "volume".
                final String[] split = keyMethod.split("#d_v#");
                try {
                    return "" + this.getValue(Class.forName(this.classInfo.className).getMethod(split[0]));
                }
                catch (Exception ex) {
                    SdkUtils.logError(ex + "");
                    return "";
                }
            }
            return null;
        }
        // contains(key) only asks whether the generated key map knows the key.
        if (array != null && array.length == 1 && "contains".equals(serializableMap.key) && array[0] instanceof String) {
            return this.getKeyMethodMap().containsKey((String)array[0]);
        }
        // updateSettings with an update applies it directly.
        if (array != null && array.length == 1 && "updateSettings".equals(serializableMap.key) && array[0] instanceof SettingsUpdate) {
            this.checkAndUpdateSettings((SettingsUpdate)array[0]);
            return null;
        }
        // updateSettings with null lets checkAndUpdateSettings look up the latest update itself.
        if (array != null && array.length == 1 && "updateSettings".equals(serializableMap.key) && array[0] == null) {
            this.checkAndUpdateSettings(null);
            return null;
        }
        // Methods without SettingOption or SettingKey: those declared on Object run against this
        // handler, the rest get the zero-like fallback.
        if (!serializableMap.needDefault) {
            Log.w("setting-sdk", "logService not set " + "methodInfo not has annotation");
            return method.getDeclaringClass() == Object.class ? method.invoke(this, array) : fallbackValue(serializableMap);
        }
        return getValueByOldMode(serializableMap);
    }

    /**
     * Parsed description of one settings accessor: name, generic return type, key, sticky and
     * transient flags, and defaults taken from its annotations.
     */
    public static final class ServerMethodInfo extends SettingField {
        public boolean isSticky;
        public boolean isTransient;
        public Object defaultAlphaValue;
        public boolean methodMapFanZhuan;
        public boolean needDefault;

        /**
         * A null method leaves every field at its default. If reading annotations throws,
         * methodMapFanZhuan is set and nothing else is parsed. Otherwise each recognised
         * annotation fills its fields, and later annotations overwrite earlier ones.
         */
        public ServerMethodInfo(Method defaultProviderMethod) {
            if (defaultProviderMethod == null) {
                return;
            }
            this.key = defaultProviderMethod.getName();
            this.valueType = defaultProviderMethod.getGenericReturnType();
            Annotation[] annotations;
            try {
                annotations = defaultProviderMethod.getAnnotations();
                if (annotations == null) {
                    return;
                }
            } catch (Throwable t) {
                SdkUtils.logError(t.toString());
                this.methodMapFanZhuan = true;
                return;
            }
            this.methodMapFanZhuan = false;
            String str = "";
            for (final Annotation annotation : annotations) {
                if (annotation instanceof DefaultProvider) {
                    this.defaultProviderClass = ((DefaultProvider)annotation).value();
                }
                else if (annotation instanceof SettingConverter) {
                    this.converterClass = ((SettingConverter)annotation).value();
                }
                else if (annotation instanceof SettingOption) {
                    this.needDefault = true;
                    final SettingOption settingOption = (SettingOption)annotation;
                    this.keyPrefix = settingOption.key();
                    settingOption.desc();
                    settingOption.owner();
                    this.isSticky = settingOption.isSticky();
                    this.isTransient = settingOption.isTransient();
                    // Kept for the converter step after the loop; only SettingOption supplies this
                    // string.
                    str = settingOption.defaultString();
                    // Only SettingOption supplies the alpha default alongside the normal default.
                    if (this.isInt()) {
                        this.defaultValue = settingOption.defaultInt();
                        this.defaultAlphaValue = settingOption.defaultIntAlpha();
                    }
                    else if (this.isLong()) {
                        this.defaultValue = settingOption.defaultLong();
                        this.defaultAlphaValue = settingOption.defaultLongAlpha();
                    }
                    else if (this.isFloat()) {
                        this.defaultValue = settingOption.defaultFloat();
                        this.defaultAlphaValue = settingOption.defaultFloatAlpha();
                    }
                    else if (this.isBoolean()) {
                        this.defaultValue = settingOption.defaultBoolean();
                        this.defaultAlphaValue = settingOption.defaultBooleanAlpha();
                    }
                    else {
                        // Types that are neither primitive nor String get no default from the
                        // annotation here.
                        if (!SettingsInvocationHandler2.isString(this.valueType)) {
                            continue;
                        }
                        this.defaultValue = settingOption.defaultString();
                        this.defaultAlphaValue = settingOption.defaultStringAlpha();
                    }
                }
                else {
                    if (!(annotation instanceof SettingKey)) {
                        continue;
                    }
                    this.needDefault = true;
                    final SettingKey settingKey = (SettingKey)annotation;
                    this.keyPrefix = settingKey.key();
                    settingKey.desc();
                    settingKey.owner();
                    this.isSticky = settingKey.isSticky();
                    this.isTransient = settingKey.isTransient();
                    if (this.isInt()) {
                        this.defaultValue = settingKey.defaultInt();
                    }
                    else if (this.isLong()) {
                        this.defaultValue = settingKey.defaultLong();
                    }
                    else if (this.isFloat()) {
                        this.defaultValue = settingKey.defaultFloat();
                    }
                    else if (this.isBoolean()) {
                        this.defaultValue = settingKey.defaultBoolean();
                    }
                    else {
                        if (!SettingsInvocationHandler2.isString(this.valueType)) {
                            continue;
                        }
                        this.defaultValue = settingKey.defaultString();
                    }
                }
            }
            // For converter-backed types, the SettingOption defaultString is parsed with Gson when
            // the converter is the Gson one, and otherwise with the registered converter instance.
            // A null result or a missing instance leaves defaultValue null.
            if (this.defaultValue == null && this.converterClass != null && !str.isEmpty()) {
                try {
                    if ("com.common.settings.converter.GsonConverter".equals(this.converterClass.getCanonicalName())) {
                        final Object fromJson = SettingsInvocationHandler2.GSON.fromJson(str, this.valueType);
                        if (fromJson == null) {
                            return;
                        }
                        this.defaultValue = fromJson;
                    }
                    else {
                        final ITypeConverter instance = SingletonRegistry.getInstance(this.converterClass);
                        if (instance == null) {
                            return;
                        }
                        final Object to = instance.to(str);
                        if (to == null) {
                            return;
                        }
                        this.defaultValue = to;
                    }
                }
                catch (Exception ex) {
                    SdkUtils.logError(ex + "");
                }
            }
        }

        /**
         * Scans every entry for a value that starts with the method name followed by "#d_v#" and
         * converts its third part to the method's type; e.g. "count#d_v#x#d_v#7" for an int method
         * gives 7. With fewer than three parts the text is empty, so numeric parsing throws and
         * null is returned after logging.
         */
        public static Object parseFromMap(final ServerMethodInfo serializableMap, final ConcurrentHashMap<String, String> concurrentHashMap) {
            try {
                final Set<Map.Entry<String, String>> entrySet = concurrentHashMap.entrySet();

                for (final Map.Entry<String, String> entry : entrySet) {
                    final String s = entry.getValue();
                    // The "#d_v#" suffix in the prefix test stops a name such as count from
                    // matching countMax.
                    if (s == null || !s.startsWith(serializableMap.key + "#d_v#")) {
                        continue;
                    }
                    final String[] split = s.split("#d_v#");
                    String value = "";
                    if (split.length >= 3) {
                        value = split[2];
                    }
                    if (serializableMap.isInt()) {
                        return Integer.parseInt(value);
                    }
                    if (serializableMap.isLong()) {
                        return Long.parseLong(value);
                    }
                    if (serializableMap.isFloat()) {
                        return Float.parseFloat(value);
                    }
                    if (serializableMap.isBoolean()) {
                        return Boolean.parseBoolean(value);
                    }
                    // Entries for types other than primitives and String are passed over, so such
                    // methods end with null.
                    if (SettingsInvocationHandler2.isString(serializableMap.valueType)) {
                        return value;
                    }
                }
            } catch (Throwable t) {
                SdkUtils.logError(t.toString());
            }
            return null;
        }

        @Override
        public final String toString() {
            return "ServerMethodInfo{isSticky=" + this.isSticky + ", isTransient=" + this.isTransient + ", defaultAlphaValue=" + this.defaultAlphaValue + ", methodName='" + this.key + '\'' + ", returnType=" + this.valueType + ", key='" + this.keyPrefix + '\'' + ", defaultValue=" + this.defaultValue + ", hasAnnotation=" + this.needDefault + ", defaultProviderClass=" + this.defaultProviderClass + ", typeConverter=" + this.converterClass + '}';
        }
    }
}
