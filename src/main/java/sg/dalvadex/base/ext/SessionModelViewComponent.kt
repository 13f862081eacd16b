package sg.dalvadex.base.ext

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.BusEventViewModel
import sg.cymeza.voicechat.CoroutineScopeHolder
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.bindCloseable
import sg.cymeza.voicechat.hasJob
import sg.cymeza.voicechat.lazyNone
import sg.cymeza.voicechat.lifecycleScopeNamed
import sg.evreria.arch.mvvm.ViewComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent

/**
 * A view component of a [SessionModelComponent]: it shares the owner's component bus and session
 * model, and runs its model work in a scope bound to that model's lifecycle.
 */
abstract class SessionModelViewComponent(owner: SessionModelComponent<*>) :
    ViewComponent(owner.view.getActivity() as? LifecycleProvider) {
    val owner2: SessionModelComponent<*> = owner

    /** The room component bus, shared with the owner component. */
    protected val viewModel: BusEventViewModel
        get() = owner2.viewModel

    /** Hash of the owner's session model, published on room entry and room init; 0 before any. */
    val viewModelStoreLazy: Lazy<MutableStateFlow<Int>> = lazyNone { MutableStateFlow(0) }

    override fun onCreate() {
        super.onCreate()
        viewModel.observeEvents(
            this, arrayOf<Event>(
                ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED,
                ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT
            )
        ) { _, _ -> syncSessionModel() }
    }

    /** Publishes the owner's current session model; nothing while there is none. */
    fun syncSessionModel() {
        val model = owner2.viewModel2 ?: return
        viewModelStoreLazy.value.value = model.hashCode()
    }

    private val scopeRef = AtomicReference<CoroutineScopeHolder?>()

    val modelUiScope: CoroutineScopeHolder
        get() {
            // This keeps a scope separate from the owner's, but it is bound to the same model's
            // lifecycle registry.
            while (true) {
                val current = scopeRef.get()
                if (current != null && current.hasJob) {
                    return current
                }
                // The owner's model must be non-null here, or this throws.
                val model = owner2.viewModel2!!
                val created = AppUtils.getLifecycleScope(this).lifecycleScopeNamed(javaClass.toString())
                created.bindCloseable(model.lifecycleRegistry)
                // Start over if another caller replaced the stored scope in the meantime
                if (scopeRef.compareAndSet(current, created)) {
                    return created
                }
            }
        }
}
