package sg.cymeza.voicechat

import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Gets view models from an owner, or from the owner behind a view's context. */
object ViewModelUtils {
    /** The owner's view model of this class, created if needed; null without an owner or when creation fails. */
    @JvmStatic
    fun <T : ViewModel> get(owner: ViewModelStoreOwner?, clazz: Class<T>, factory: ViewModelProvider.Factory?): T? {
        owner ?: return null
        return try {
            val provider = if (factory != null) ViewModelProvider(owner, factory) else ViewModelProvider(owner)
            provider[clazz]
        } catch (e: RuntimeException) {
            LogFacade.error("ViewModelUtils", "get ${clazz.name} failed", e)
            null
        }
    }

    @JvmStatic
    fun <T : ViewModel> getViewModel(view: View, clazz: Class<T>): T? {
        var context = view.context
        while (context !is ViewModelStoreOwner && context is ContextWrapper) {
            context = context.baseContext
        }
        return get(context as? ViewModelStoreOwner, clazz, null)
    }
}
