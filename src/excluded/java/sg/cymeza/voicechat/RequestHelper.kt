/*
 * Collects request helpers: an Rx Func1 that casts its input to RequestResult and returns it after
 * calling RequestTracker, an InstanceFactory that builds a DeviceIdStore2, and static checks for
 * priority codes, HTTP method names and Android permissions. The static helpers do not depend on
 * each other or on an instance.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import rx.functions.Func1

class RequestHelper : InstanceFactory, Func1<Any?, Any?> {

    override fun call(value: Any?): Any? {
        // A null or non-RequestResult input makes this cast throw instead of passing through.
        val result = value as RequestResult
        // The value returned by current() is not used.
        RequestTracker.instance.current()
        return result
    }

    override fun create(): Any {
        // A new store is built on every call.
        return DeviceIdStore2()
    }

    companion object {
        @JvmField
        var sInstance: RequestManager? = null
        @JvmField
        var sTag: String? = ""

        @JvmStatic
        fun priorityName(priority: Int): String {
            return when (priority) {
                // Only 100, 102, 104 and 105 have names; anything else, such as 101, throws.
                100 -> "HIGH_ACCURACY"
                102 -> "BALANCED_POWER_ACCURACY"
                104 -> "LOW_POWER"
                105 -> "PASSIVE"
                else -> throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkPriority(priority: Int) {
            // Accepts exactly the codes that priorityName maps, so a priority that passes here can
            // be named without throwing.
            Preconditions.checkArgument(
                priority == 100
                        || priority == 102
                        || priority == 104
                        || priority == 105,
                "priority %d must be a Priority.PRIORITY_* constant",
                priority
            )
        }

        @JvmStatic
        fun newTagFor(`object`: Any): NamedValueBuilder {
            return NamedValueBuilder(`object`.javaClass.simpleName)
        }

        @JvmStatic
        fun hasRequestBody(method: String): Boolean {
            // The check is case-sensitive: only exact "GET" and "HEAD" return false, so "get",
            // "OPTIONS" or an unknown string return true.
            return method != "GET" && method != "HEAD"
        }

        @JvmStatic
        fun isWriteMethod(method: String): Boolean {
            return method == "POST" || method == "PATCH" || method == "PUT" || method == "DELETE" || method == "MOVE"
        }

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            return try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                else
                    context.packageManager.checkPermission(
                        permission, context.packageName
                    ) == PackageManager.PERMISSION_GRANTED
            } catch (t: Throwable) {
                // Any failure is logged and treated as not granted, so callers cannot tell an
                // error from a refusal.
                Log.w("DeviceLogger", "checkPermissions Throwable: $t")
                false
            }
        }
    }
}
