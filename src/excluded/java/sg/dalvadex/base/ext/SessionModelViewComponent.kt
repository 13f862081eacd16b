package sg.dalvadex.base.ext

import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.BusEventViewModel
import sg.cymeza.voicechat.ConfigLoader
import sg.cymeza.voicechat.CoroutineScopeHolder
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.RoomEnterEventHandler
import sg.cymeza.voicechat.ViewModelStoreSupplier
import sg.cymeza.voicechat.bindCloseable
import sg.cymeza.voicechat.hasJob
import sg.cymeza.voicechat.lazyNone
import sg.cymeza.voicechat.lifecycleScopeNamed
import sg.evreria.arch.mvvm.ViewComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent

abstract class SessionModelViewComponent(owner: SessionModelComponent<*>) :
    ViewComponent(owner.view.activity as? LifecycleProvider) {
    val owner2: SessionModelComponent<*> = owner

    protected val viewModel: BusEventViewModel by viewModels()

    val viewModelStoreLazy = lazyNone(ViewModelStoreSupplier(2))

    override fun onCreate() {
        super.onCreate()
        viewModel.observeEvents(
            this, arrayOf(
                ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED,
                ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT
            ),
            RoomEnterEventHandler(this)
        )
    }

    private val scopeHolder: ModelUiScopeHolder = ModelUiScopeHolder()

    private inner class ModelUiScopeHolder {
        val scopeRef = lazy(ConfigLoader(2))
    }

    val modelUiScope: CoroutineScopeHolder
        get() {
            // This keeps a scope separate from the owner's, but it is bound to the same model's
            // lifecycle registry.
            while (true) {
                val current = scopeHolder.scopeRef.value.get()
                if (current != null && current.hasJob) {
                    return current
                }
                // The scope is created from this component's lifecycle owner and named after the
                // concrete class.
                val created = AppUtils.getLifecycleScope(lifecycleOwner).lifecycleScopeNamed(javaClass.toString())
                // The owner's model must be non-null here, or this throws.
                val model = owner2.viewModel2!!
                created.bindCloseable(model.lifecycleRegistry)
                val ref = scopeHolder.scopeRef.value
                // Start over if another caller replaced the stored scope in the meantime
                do {
                    if (ref.compareAndSet(current, created)) {
                        return created
                    }
                } while (ref.get() === current)
            }
        }
}
