package sg.cymeza.voicechat

import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** Coroutine scopes tied to a view. */
object ViewScopes {
    /** The lifecycle scope of the activity (or other owner) behind the view's context, or null when there is none. */
    @JvmStatic
    fun of(view: View): CoroutineScope? {
        var context = view.context
        while (context !is LifecycleOwner && context is ContextWrapper) {
            context = context.baseContext
        }
        return (context as? LifecycleOwner)?.lifecycleScope
    }
}
