/*
 * Backs settings interfaces. Each handler reads the values of one annotated interface from a
 * preference store chosen by the annotation's storage key. readValue returns a stored value typed
 * by the field's declared type. When nothing is stored, it asks the first active migration source,
 * writes that value back to the store and returns it, and otherwise falls back to resolveDefault.
 * Static helpers classify types, convert strings through Gson or a registered converter, and pick
 * defaults. Subclasses supply invoke and share the cache and store.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import com.common.settings.api.annotation.ITypeConverter;
import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SettingsInvocationHandler2 implements InvocationHandler {

    /**
     * One Gson instance serves every handler on the GsonConverter path.
     */
    public static final Gson GSON = new Gson();
    /**
     * In this class only readValue's converter migration branch writes here, keyed by method name.
     */
    public final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();
    /**
     * Kept in the order of the annotation's array, because readValue uses the first active source.
     */
    public final ArrayList<SeatStateSource> migrationList = new ArrayList<>();

    public ClassInfo classInfo;
    public PreferenceStore2 storage;

    public SettingsInvocationHandler2(Class<?> interfaceClass, NetworkConfig networkConfig, SettingAnnotationInfo annotation) {
        this.classInfo = new ClassInfo(annotation, interfaceClass.getCanonicalName());
        String storageKey = annotation.storageKey();
        // Interfaces that share a storage key share one store.
        this.storage = networkConfig.options.cache.getStore(storageKey);
        if (this.classInfo.migrations != null) {
            // Each migration class is resolved through SingletonRegistry once, at construction.
            for (Class<? extends SeatStateSource> cls : this.classInfo.migrations) {
                this.migrationList.add(SingletonRegistry.getInstance(cls));
            }
        }
    }

    /**
     * converterClass must be non-null because it is dereferenced. GsonConverter is matched by
     * canonical name and parses with valueType, so generic types survive. A parse failure is
     * logged and gives null, as does a converter the registry cannot supply.
     */
    public static Object convertFromString(SettingField fieldConfig, String strValue) {
        ITypeConverter typeConverter;
        if ("com.common.settings.converter.GsonConverter".equals(fieldConfig.converterClass.getCanonicalName())) {
            try {
                return GSON.fromJson(strValue, fieldConfig.valueType);
            } catch (Exception e) {
                SdkUtils.logError("" + e);
                return null;
            }
        } else if ((typeConverter = SingletonRegistry.getInstance(fieldConfig.converterClass)) == null) {
            return null;
        } else {
            return typeConverter.to(strValue);
        }
    }

    /**
     * Covers only the eight primitive classes; boxed types such as Integer.class return false.
     */
    public static boolean isPrimitive(Type valueType) {
        return valueType == Boolean.TYPE || valueType == Byte.TYPE || valueType == Short.TYPE || valueType == Integer.TYPE || valueType == Long.TYPE || valueType == Character.TYPE || valueType == Float.TYPE || valueType == Double.TYPE;
    }

    /**
     * True only for a parameterized type whose raw type is exactly Set with the single argument
     * String. A raw Set or a HashSet<String> returns false.
     */
    public static boolean isStringSet(Type valueType) {
        if (!(valueType instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType parameterizedType = (ParameterizedType) valueType;
        Type rawType = parameterizedType.getRawType();
        Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
        return rawType == Set.class && actualTypeArguments != null && actualTypeArguments.length == 1 && actualTypeArguments[0] == String.class;
    }

    public static boolean isString(Type valueType) {
        return valueType == String.class;
    }

    /**
     * A non-null value passes through. For a null value, primitive fields get defaultValue or the
     * boxed integer 0, String fields get defaultValue or "", and other types stay null. For
     * example, an int field with no default yields 0.
     */
    public static Object withDefault(SettingField field, Object returnValue) {
        if (returnValue != null) {
            return returnValue;
        }
        if (isPrimitive(field.valueType)) {
            return field.defaultValue == null ? 0 : field.defaultValue;
        } else if (field.valueType != String.class) {
            return returnValue;
        } else {
            return field.defaultValue == null ? "" : field.defaultValue;
        }
    }

    /**
     * A provider class wins even when defaultValue is set, and an unresolvable provider yields
     * null. Otherwise defaultValue is returned, except that void types give null.
     */
    public static Object resolveDefault(SettingField field) {
        if (field.defaultProviderClass != null) {
            Supplier3 defaultValueProvider = (Supplier3) SingletonRegistry.getInstance(field.defaultProviderClass);
            if (defaultValueProvider != null) {
                return defaultValueProvider.get();
            }
            return null;
        } else if (isPrimitive(field.valueType) || isString(field.valueType)) {
            return field.defaultValue;
        } else {
            if (field.valueType.equals(Void.TYPE) || field.valueType.equals(Void.class)) {
                return null;
            }
            return field.defaultValue;
        }
    }

    /**
     * Metadata for one setting method; keyPrefix starts empty.
     */
    public static class SettingField {
        public String key;
        public String keyPrefix = "";
        public Type valueType;
        public Object defaultValue;
        public Class<? extends Supplier3> defaultProviderClass;
        public boolean cacheable;
        public boolean encrypted;
        public Class<? extends ITypeConverter> converterClass;

        /**
         * These checks compare with primitive classes only, so a field declared Integer fails
         * isInt. It then reaches the converter, String or Set branches in readValue.
         */
        public final boolean isInt() {
            return this.valueType == Integer.TYPE;
        }

        public final boolean isLong() {
            return this.valueType == Long.TYPE;
        }

        public final boolean isFloat() {
            return this.valueType == Float.TYPE;
        }

        public final boolean isBoolean() {
            return this.valueType == Boolean.TYPE;
        }
    }

    /**
     * Snapshot of the annotation's values plus the interface's canonical name; toString lists them
     * for logging.
     */
    public static final class ClassInfo {
        public final String className;
        public final String storageKey;
        public final String settingsId;
        public final String groupName;
        public final String configInfoPackageName;
        public final String bizType;
        public final Class<? extends SeatStateSource>[] migrations;

        public ClassInfo(SettingAnnotationInfo annotation, String className) {
            this.className = className;
            this.storageKey = annotation.storageKey();
            this.settingsId = annotation.settingsId();
            this.migrations = annotation.migrations();
            this.groupName = annotation.groupName();
            this.configInfoPackageName = annotation.configInfoPackageName();
            this.bizType = annotation.bizType();
        }

        @Override
        public final String toString() {
            return "ClassInfo{" + "className='" + this.className + '\'' + ", storageKey='" + this.storageKey + '\'' + ", settingsId='" + this.settingsId + '\'' + ", migrations=" + Arrays.toString(this.migrations) + ", groupName='" + this.groupName + '\'' + ", configInfoPackageName='" + this.configInfoPackageName + '\'' + ", bizType='" + this.bizType + '\'' + '}';
        }
    }

    /**
     * methodName is the store key throughout; key.key is not consulted here.
     */
    public final Object readValue(SettingField key, String methodName) {
        Object result;
        Pair<Object, Boolean> migrationValue = null;
        if (this.storage.contains(methodName)) {
            if (key.isInt()) {
                return this.storage.getInt(methodName);
            } else if (key.isLong()) {
                return this.storage.getLong(methodName);
            } else if (key.isFloat()) {
                return this.storage.getFloat(methodName);
            } else if (key.isBoolean()) {
                return this.storage.getBoolean(methodName);
            } else if (key.converterClass != null) {
                String json = this.storage.getString(methodName);
                return convertFromString(key, json);
            } else if (isString(key.valueType)) {
                return this.storage.getString(methodName);
            } else if (!isStringSet(key.valueType)) {
                throw new IllegalArgumentException("The current data type needs to provide @TypeConverter annotation processor");
            } else {
                return this.storage.getStringSet(methodName);
            }

        } else if (this.classInfo.migrations == null || this.classInfo.migrations.length <= 0) {
            result = null;

        } else {
            Iterator<SeatStateSource> migrationIterator = migrationList.iterator();
            // Inactive sources are skipped. The first active one supplies the value and the loop
            // breaks. If none is active, the pair after the loop marks nothing migrated.
            while (true) {
                if (migrationIterator.hasNext()) {
                    SeatStateSource dataRecord = migrationIterator.next();
                    if (!dataRecord.isActive()) {
                        continue;
                    } else if (key.isInt()) {
                        int level = dataRecord.getLevel();
                        this.storage.putInt2(level, methodName);
                        migrationValue = new Pair<>(level, true);
                    } else if (key.isLong()) {
                        long timestamp = dataRecord.getTimestamp();
                        this.storage.putLong2(timestamp, methodName);
                        migrationValue = new Pair<>(timestamp, true);
                    } else if (key.isFloat()) {
                        float scale = dataRecord.getScale();
                        this.storage.putFloat2(scale, methodName);
                        migrationValue = new Pair<>(scale, true);
                    } else if (key.isBoolean()) {
                        // The boolean is taken from isMuted, falling back to getLevel and then
                        // getLabel if each throws, and parsed by BooleanParser. A null result
                        // becomes false.
                        Object raw;
                        try {
                            raw = dataRecord.isMuted();
                        } catch (Exception e) {
                            try {
                                raw = dataRecord.getLevel();
                            } catch (Exception ignored) {
                                raw = dataRecord.getLabel();
                            }
                        }
                        Boolean value = BooleanParser.parse(raw);
                        boolean b = value != null ? value : false;
                        this.storage.putBoolean(methodName, b);
                        migrationValue = new Pair<>(b, true);
                    } else if (key.converterClass != null) {
                        String json = dataRecord.getLabel();
                        this.storage.putString(methodName, json);
                        Object converted = convertFromString(key, json);
                        migrationValue = new Pair<>(converted, true);
                        // Only a non-null conversion is cached.
                        if (converted != null) {
                            this.cache.put(methodName, converted);
                        }
                    } else if (isString(key.valueType)) {
                        String label = dataRecord.getLabel();
                        this.storage.putString(methodName, label);
                        migrationValue = new Pair<>(label, true);
                    } else if (!isStringSet(key.valueType)) {
                        throw new IllegalArgumentException("The current data type needs to provide @TypeConverter annotation processor");
                    } else {
                        Set<String> tags = dataRecord.getTags();
                        this.storage.putStringSet(methodName, tags);
                        migrationValue = new Pair<>(tags, true);
                    }
                    // Persisting here means later reads take the stored branch at the top.
                    this.storage.apply();
                    result = migrationValue.first;
                    break;
                }

                migrationValue = new Pair<>(null, false);
                result = migrationValue.first;
                break;
            }

        }

        // An active source that yields null is still flagged true, so null is returned rather than
        // the default.
        if (migrationValue == null || !migrationValue.second) {
            return resolveDefault(key);
        }
        return result;
    }
}
