package sg.cymeza.voicechat

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope as ownerScope

/** The coroutine scope of a lifecycle owner: cancelled when its lifecycle is destroyed. */
object LifecycleScopes {
    @JvmStatic
    fun of(owner: LifecycleOwner): LifecycleCoroutineScope = owner.ownerScope

    @JvmStatic
    fun of(provider: LifecycleProvider): LifecycleCoroutineScope = provider.lifecycle.coroutineScope

    @JvmStatic
    fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = of(owner)

    @JvmStatic
    fun getLifecycleScope(provider: LifecycleProvider): LifecycleCoroutineScope = of(provider)

    @JvmStatic
    fun lifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = of(owner)
}
