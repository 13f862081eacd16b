/*
 * Builds in-app SKU details query parameters entirely through reflection, using the class and
 * method handles supplied at construction. The builder is created, given the type "inapp" and the
 * SKU list, and then built.
 */
package sg.cymeza.voicechat

import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean

class BillingSkuDetailsQuery(
    val skuDetailsParamsClazz: Class<*>,
    val builderClazz: Class<*>,
    val newBuilderMethod: Method,
    val setTypeMethod: Method,
    val setSkusListMethod: Method,
    val buildMethod: Method,
) {
    fun buildInAppParams(skuList: ArrayList<*>): Any? {
        // While the crash shield is active for this object, no reflection runs and the result is
        // null.
        if (CrashShieldUtil.isShielded(this)) {
            return null
        }
        return try {
            var result: Any?
            val builder = ReflectUtils.invokeMethod(skuDetailsParamsClazz, newBuilderMethod, null as Any?) ?: return null
            result = ReflectUtils.invokeMethod(builderClazz, setTypeMethod, builder, "inapp") ?: return null
            result = ReflectUtils.invokeMethod(builderClazz, setSkusListMethod, result, skuList) ?: return null
            ReflectUtils.invokeMethod(builderClazz, buildMethod, result)
        } catch (th: Throwable) {
            // Any throwable is recorded against this object and turned into a null result.
            CrashShieldUtil.recordCrash(th, this)
            null
        }
    }

    companion object {
        @JvmField
        var instance: BillingSkuDetailsQuery? = null

        @JvmField
        val initialized = AtomicBoolean(false)
    }
}
