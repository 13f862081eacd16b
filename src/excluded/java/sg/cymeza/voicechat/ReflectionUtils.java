package sg.cymeza.voicechat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * Utility class for reflection-based lookups and device feature checks.
 */
public final class ReflectionUtils implements ValueProvider3, ValueMapper {
    public static Boolean cachedOtherFeature;
    public static Boolean cachedAdditionalFeature;

    /**
     * Cached result of the "cn.google" feature check.
     */
    public static Boolean cachedChinaFeature;

    /**
     * Cached result of the watch feature check.
     */
    public static Boolean cachedWatchFeature;

    /**
     * Singleton instance of this utility class.
     */
    public static final ReflectionUtils INSTANCE = new ReflectionUtils();

    /**
     * Checks the watch and "cn.google" system features, caching the results.
     *
     * @param context Context used to query system features
     * @return true for a watch below API 24, or for a "cn.google" device unless
     *         AndroidVersionUtils.isOreoOrLater() holds below API 30
     */
    public static boolean isFeatureSupported(Context context) {
        PackageManager packageManager = context.getPackageManager();

        if (cachedWatchFeature == null) {
            cachedWatchFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH);
        }

        if (!cachedWatchFeature || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (cachedChinaFeature == null) {
                cachedChinaFeature = context.getPackageManager().hasSystemFeature("cn.google");
            }
            if (!cachedChinaFeature || AndroidVersionUtils.isOreoOrLater() && Build.VERSION.SDK_INT < 30) {
                return false;
            }
        }
        return true;
    }

    /**
     * Find the makePathElements method with the given parameter types in the class hierarchy.
     * Searches through the class and its superclasses until the method is found.
     *
     * @param object         Object whose class hierarchy is searched
     * @param parameterTypes Parameter types of the target method
     * @return Reflection Method object
     * @throws NoSuchMethodException if no method with the specified signature is found
     */
    public static Method findMakePathElementsMethod(Object object, Class<?>... parameterTypes) 
            throws NoSuchMethodException {
        Class<?> clazz = object.getClass();
        while (clazz != null) {
            try {
                Method method = clazz.getDeclaredMethod("makePathElements", parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                // If current class doesn't have the method, check superclass
                clazz = clazz.getSuperclass();
            }
        }

        // If it cannot be found, throw an exception
        throw new NoSuchMethodException("Method makePathElements with parameters " + 
                Arrays.asList(parameterTypes) + " not found in " + object.getClass());
    }

    /**
     * Find a field with the specified name in the class hierarchy.
     * Searches through the class and its superclasses until the field is found.
     *
     * @param object    The object to search within
     * @param fieldName Name of the field to find
     * @return Reflection Field object
     * @throws NoSuchFieldException if no field with the specified name is found
     */
    public static Field findFieldInHierarchy(Object object, String fieldName) 
            throws NoSuchFieldException {
        Class<?> clazz = object.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                // If current class doesn't have the field, check superclass
                clazz = clazz.getSuperclass();
            }
        }

        // If it cannot be found, throw an exception
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + object.getClass());
    }

    @Override
    public final Object call(Object obj) {
        Closeable2 f = (Closeable2) obj;
        DefaultExceptionLogger.instance.current();
        return f ;
    }

    @Override
    public final Object get() {
        List flags = ConfigFlags.registered;
        return ((MeasurementConfig) MemoizedDeviceSupplier.INSTANCE.get()).get();
    }
}
