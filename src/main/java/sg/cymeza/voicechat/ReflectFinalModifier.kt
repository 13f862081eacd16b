package sg.cymeza.voicechat

import com.yy.iheima.startupoptimize.v2.ViewRootProxyList
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/** Makes final fields writable by reflection and keeps the WindowManagerGlobal root-list hook's state. */
object ReflectFinalModifier {
    @JvmField
    var rendererChecker: ViewRootProxyList? = null

    @JvmField
    var strippedFields: ArrayList<*>? = null

    @JvmField
    val lazyHolder: Lazy<MutableList<(Any, Any?) -> Unit>> = lazy { java.util.concurrent.CopyOnWriteArrayList() }

    @JvmField
    val staticStripped: Lazy<MutableList<(Any, Any?) -> Unit>> = lazyHolder

    /** Clears the FINAL bit of the field's modifiers (Android's accessFlags, or the JVM's modifiers). */
    @JvmStatic
    fun stripFinalAccess(field: Field) {
        for (name in arrayOf("accessFlags", "modifiers")) {
            try {
                val flags = Field::class.java.getDeclaredField(name)
                flags.isAccessible = true
                flags.setInt(field, flags.getInt(field) and Modifier.FINAL.inv())
                return
            } catch (e: NoSuchFieldException) {
            }
        }
    }
}
