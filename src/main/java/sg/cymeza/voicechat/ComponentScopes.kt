package sg.cymeza.voicechat

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope

/** Coroutine scopes tied to a component's lifecycle: cancelled when the component is destroyed. */
object ComponentScopes {
    @JvmStatic
    fun getLifecycleScope(owner: LifecycleProvider): LifecycleCoroutineScope = owner.lifecycle.coroutineScope
}
