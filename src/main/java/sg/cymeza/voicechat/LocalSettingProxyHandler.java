/*
 * Backs a settings interface with a dynamic proxy, sorting each call by its annotations into a
 * getter, a setter or neither. Getters read a stored key and cache values of types other than
 * primitives, strings and string sets. They then hand the result to withDefault. Setters drop the
 * cached entry, write by parameter type or converter, then apply. Calls with neither annotation go
 * to the handler itself.
 */
package sg.cymeza.voicechat;

import com.common.settings.api.annotation.ITypeConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * An invocation handler for local settings.
 * This handler translates method calls on a settings interface into
 * get/set operations on the {@link #storage} engine.
 */
public final class LocalSettingProxyHandler extends SettingsInvocationHandler2 {

    /**
     * Internal data structure to hold metadata for each setting method.
     * Encapsulates annotations, default values, and type information.
     */
    public static final class MethodInfo extends SettingField {
        /**
         * The functional category of the setting:
         * "LocalSettingGetter" or "LocalSettingSetter".
         */
        public String settingType;

        /**
         * The expected generic type of the value for setter methods.
         */
        public Type setterParamType;
    }

    public LocalSettingProxyHandler(Class settingsInterface, NetworkConfig cacheController,
                                    SettingAnnotationInfo annotationInfo) {
        super(settingsInterface, cacheController, annotationInfo);
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {

        // A new MethodInfo is built on every call, so annotations are parsed again each time; only
        // values are cached.
        final MethodInfo methodInfo = new MethodInfo();
        if (method == null) {
            return method.invoke(proxy, args);
        }

        // 1. Analyze method annotations to configure MethodInfo
        Annotation[] annotations = null;
        // If reading annotations throws, the error is only logged. With no annotations, the call
        // falls through to the final branch.
        try {
            annotations = method.getAnnotations();
        } catch (Throwable t) {
            SdkUtils.logError(t + "");
        }

        if (annotations != null) {
            // Annotations are applied in order. If one method has both PreferenceDefault and
            // FieldKey, the later one sets settingType and keyPrefix.
            for (Annotation annotation : annotations) {
                if (annotation instanceof PreferenceDefault) {
                    methodInfo.encrypted = true;
                    methodInfo.settingType = "LocalSettingGetter";

                    PreferenceDefault defaultVal = (PreferenceDefault) annotation;
                    methodInfo.keyPrefix = defaultVal.key();
                    methodInfo.valueType = method.getGenericReturnType();

                    // Assign default value based on return type
                    if (methodInfo.isBoolean()) {
                        // Only the default matching the return type is copied. For any type other
                        // than boolean, float, long, int or String, defaultValue is not set here.
                        methodInfo.defaultValue = defaultVal.defaultBoolean();
                    } else if (methodInfo.isFloat()) {
                        methodInfo.defaultValue = defaultVal.defaultFloat();
                    } else if (methodInfo.isLong()) {
                        methodInfo.defaultValue = defaultVal.defaultLong();
                    } else if (methodInfo.isInt()) {
                        methodInfo.defaultValue = defaultVal.defaultInt();
                    } else if (methodInfo.valueType == String.class) {
                        methodInfo.defaultValue = defaultVal.defaultString();
                    }
                } else if (annotation instanceof FieldKey) {
                    methodInfo.encrypted = true;
                    methodInfo.settingType = "LocalSettingSetter";
                    methodInfo.keyPrefix = ((FieldKey) annotation).key();
                    // A setter must declare at least one parameter; the generic type of the first
                    // one decides how the value is written.
                    methodInfo.setterParamType = method.getGenericParameterTypes()[0];
                } else if (annotation instanceof SettingConverter) {
                    methodInfo.converterClass = ((SettingConverter) annotation).value();
                } else if (annotation instanceof DefaultProvider) {
                    methodInfo.defaultProviderClass = ((DefaultProvider) annotation).value();
                }
            }
        }

        // 2. Delegate logic based on identified setting type
        if ("LocalSettingGetter".equals(methodInfo.settingType)) {
            // Build the preference key
            String prefKey = AppContextHolder5.reportEnabled + methodInfo.keyPrefix;
            // The key is AppContextHolder5.reportEnabled followed by the annotated key, so a
            // getter and a setter with the same key text use the same stored entry.
            Type valueType = methodInfo.valueType;
            Object readVal;

            // Check cache first for non-standard (complex) types
            if (!isPrimitive(valueType) && !isString(valueType) && !isStringSet(valueType)) {
                if (cache.containsKey(prefKey)) {
                    readVal = cache.get(prefKey);
                } else {
                    readVal = readValue(methodInfo, prefKey);
                    // A null read is not cached, so a missing value is read from storage again on
                    // every call.
                    if (readVal != null) {
                        cache.put(prefKey, readVal);
                    }
                }
            } else {
                readVal = readValue(methodInfo, prefKey);
            }

            return withDefault(methodInfo, readVal);

        } else if ("LocalSettingSetter".equals(methodInfo.settingType)) {
            Object objToPut = args[0];
            String prefKey = AppContextHolder5.reportEnabled + methodInfo.keyPrefix;
            Type valueType = methodInfo.setterParamType;

            // Maintain cache consistency
            if (isPrimitive(valueType) || isString(valueType)) {
                // No local caching needed
            } else {
                // Removing the cached entry before writing makes the next getter call read the
                // newly stored value.
                cache.remove(prefKey);
            }

            // Only the four primitive classes match here. A boxed Integer parameter is not
            // int.class and goes on to the converter or String checks.
            if (valueType == int.class) {
                // putInt2, putLong2 and putFloat2 take the value first and the key second, unlike
                // putBoolean and putString.
                storage.putInt2((Integer) objToPut, prefKey);
            } else if (valueType == long.class) {
                storage.putLong2((Long) objToPut, prefKey);
            } else if (valueType == float.class) {
                storage.putFloat2((Float) objToPut, prefKey);
            } else if (valueType == boolean.class) {
                storage.putBoolean(prefKey, (Boolean) objToPut);
            } else {
                Class<?> convClass = methodInfo.converterClass;
                if (convClass != null) {
                    // GsonConverter is recognised by its canonical name and handled with GSON.
                    // Other converters come from SingletonRegistry; if that returns null, nothing
                    // is stored, but apply still runs.
                    if (!"com.common.settings.converter.GsonConverter".equals(convClass.getCanonicalName())) {
                        ITypeConverter typeConverter =
                                SingletonRegistry.getInstance(methodInfo.converterClass);
                        if (typeConverter != null) {
                            String obValue = typeConverter.from(objToPut);
                            storage.putString(prefKey, obValue);
                        }
                    } else {
                        String strValue = GSON.toJson(objToPut);
                        storage.putString(prefKey, strValue);
                    }
                } else {
                    if (valueType == String.class) {
                        storage.putString(prefKey, (String) objToPut);
                    } else if (isStringSet(valueType)) {
                        storage.putStringSet(prefKey, (Set<String>) objToPut);
                    } else {
                        // The cache entry for this key was already removed before this exception.
                        throw new IllegalArgumentException(
                                "Parameter definition error, please check the annotation processor parameters again");
                    }
                }
            }
            storage.apply();
            return null;
        } else {
            // Methods with neither annotation, such as toString on the proxy, are invoked on this
            // handler with the original arguments.
            return method.invoke(this, args);
        }
    }
}
