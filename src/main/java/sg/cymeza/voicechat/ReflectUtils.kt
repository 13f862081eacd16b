/*
 * Runs four reflection operations, namely invoking a method, looking up a public or a declared
 * method, and loading a class by name, under CrashShield. While CrashShield.isShielded reports
 * ReflectUtils, each one returns null without doing anything. Otherwise the expected reflection
 * exceptions give null silently, and any other Throwable is passed to CrashShield.handleThrowable
 * before null is returned.
 */
package sg.cymeza.voicechat

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Safe reflection wrapper with exception guards.
 * All methods catch exceptions internally and return null.
 */
object ReflectUtils {

    val defaultFlag = 0
    fun invokeMethod(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any?): Any? {
        if (CrashShield.isShielded(ReflectUtils::class.java)) return null;
        return try {
            // An obj that is not an instance of clazz makes cast throw ClassCastException, which
            // reaches the outer handler; a null obj is passed on unchanged, which Method.invoke
            // accepts only for static methods.
            val cast = if (obj != null) clazz.cast(obj) else obj
            try {
                method.invoke(cast, *args)
            } catch (e: IllegalAccessException) {
                null
            } catch (e: InvocationTargetException) {
                null
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, ReflectUtils::class.java)
            null
        }
    }

    fun getPublicMethod(clazz: Class<*>, name: String, vararg paramTypes: Class<*>): Method? {
        if (CrashShield.isShielded(ReflectUtils::class.java))
            return null;
        return try {
            try {
                // getMethod finds public methods only, including inherited ones.
                clazz.getMethod(name, *paramTypes)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, ReflectUtils::class.java)
            null
        }
    }

    fun getDeclaredMethodSafe(clazz: Class<*>, name: String, vararg paramTypes: Class<*>): Method? {
        if (CrashShield.isShielded(ReflectUtils::class.java))
            return null;
        return try {
            try {
                // getDeclaredMethod finds methods of any visibility, but only those declared by
                // clazz itself and not inherited ones.
                clazz.getDeclaredMethod(name, *paramTypes)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, ReflectUtils::class.java)
            null
        }
    }

    fun loadClassSafe(className: String): Class<*>? {
        if (CrashShield.isShielded(ReflectUtils::class.java))
            return null;
        return try {
            try {
                // Class.forName initializes the class, so an error thrown by its static
                // initializer is reported through the outer handler instead of silently giving
                // null.
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                null
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, ReflectUtils::class.java)
            null
        }
    }
}
