/*
 * Finds a typed component held by a CompatBaseActivity, starting from any context.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ComponentResolver {

    /**
     * Resolves a component of the given type from the context, supporting ContextWrapper.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseCallbacks> resolveComponent(context: Context?, type: Class<T>): T? {
        if (context == null) return null
        // Activity must be tested first because an Activity is also a ContextWrapper. Only one
        // wrapper level is unwrapped, so a more deeply wrapped context yields null.
        val baseActivity = when (context) {
            is Activity -> context
            is ContextWrapper -> context.baseContext as? Activity
            else -> null
        }

        return if (baseActivity is CompatBaseActivity<*>) {
            val component = baseActivity.getComponent()
            if (component != null) component.get(type) else null
        } else null
    }
}
