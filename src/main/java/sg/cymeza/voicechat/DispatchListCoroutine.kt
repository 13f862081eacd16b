package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine block that hands coffee-match requests to the registered CoffeeMatchService. When
 * no service is registered, the items are dropped and nothing is fetched.
 */
class DispatchListCoroutine(
    private val items: List<ClientStatus>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<in Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, cont: Continuation<in Unit>): Any? {
        val exportWrapper = ImChatModule.getExportWrapper(CoffeeMatchService::class.java) ?: return Unit
        val result = exportWrapper.fetchCoffeeMatchUsers(items, object : CoroutineCallback<Any?> {
            override fun getContext() = cont.context

            override fun resumeWith(result: Any?) = cont.resume(Unit)
        })
        return if (result === COROUTINE_SUSPENDED) result else Unit
    }
}
