package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The backpack hub's start step (kind 2): registers the backpack-issued push, which then loads the backpack. */
class ServiceHubInitTask(
    @JvmField val kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BackpackPushRegistrar().register()
    }
}
