/*
 * Groups static helpers exposed to Java through @JvmStatic. They map a JSON visibility object to a
 * numeric level, copy an editor hint from an enclosing TextProvider view, convert a KClass to its
 * Java class with primitives boxed, and pick the first non-null of two values.
 */
package sg.cymeza.voicechat

import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import org.json.JSONObject

object PrivacyUtils {


    /**
     * Exposes the singleton to Java callers as a static field.
     */
    @JvmField
    val instance = this



    /**
     * A null object gives 0, the same as type "all". A missing key or any unlisted type, such as
     * "public", maps to 4.
     */
    @JvmStatic
    fun parseVisibilityLevel(visibility: JSONObject?): Int {
        if (visibility == null) {
            return 0
        }
        return when (visibility.optString("type")) {
            "all" -> 0
            "friends" -> 1
            "friends_of_friends" -> 2
            "nobody" -> 3
            else -> 4
        }
    }



    /**
     * Runs only when an input connection exists and no hint is set yet, and in that case view and
     * outAttrs must be non-null. It walks up the parent chain and takes the text of the nearest
     * TextProvider ancestor; if there is none, the hint stays null.
     */
    @JvmStatic
    fun setHintFromParent(view: View?, outAttrs: EditorInfo?, inputConnection: InputConnection?) {
        if (inputConnection != null && outAttrs!!.hintText == null) {
            var parent: ViewParent? = view!!.parent
            while (parent is View) {
                val parentView = parent as View
                if (parentView is TextProvider) {
                    val hint = (parentView as TextProvider).getText()
                    outAttrs!!.hintText = hint
                    return
                }
                parent = parentView.parent
            }
        }
    }

    /**
     * Non-primitive classes are returned unchanged. A primitive is swapped for its wrapper: for
     * example, Int::class has the Java class int, which becomes java.lang.Integer.
     */
    @JvmStatic
    fun toObjectClass(kc: KClass<*>): Class<*> {
        var jClass: Class<*> = (kc as ClassBasedDeclarationContainer).jClass
        if (!jClass.isPrimitive) {
            return jClass
        }
        // Map primitive classes to their boxed counterparts
        when (jClass.name) {
            "double" -> jClass = java.lang.Double::class.java
            "int" -> jClass = java.lang.Integer::class.java
            "byte" -> jClass = java.lang.Byte::class.java
            "char" -> jClass = java.lang.Character::class.java
            "long" -> jClass = java.lang.Long::class.java
            "void" -> jClass = java.lang.Void::class.java
            "boolean" -> jClass = java.lang.Boolean::class.java
            "float" -> jClass = java.lang.Float::class.java
            "short" -> jClass = java.lang.Short::class.java
        }
        return jClass
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> toJavaClass(kc: KClass<T>): Class<T> {
        return (kc as ClassBasedDeclarationContainer).jClass as Class<T>
    }

    /**
     * Throws NullPointerException only when both arguments are null.
     */
    @JvmStatic
    fun <T : Any> firstNonNull(first: T?, second: T?): T {
        if (first != null) {
            return first
        } else if (second != null) {
            return second
        } else {
            throw NullPointerException("Both parameters are null")
        }
    }
}
