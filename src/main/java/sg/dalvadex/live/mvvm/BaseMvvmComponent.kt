/*
 * Provides a base for MVVM-style components: it plugs into AbstractComponent with empty lifecycle
 * hooks and hands out a BusEventViewModel kept in the host activity's ViewModelStore. The view
 * model is created lazily through ViewModelLazy the first time viewModel is read. ViewModelFactory
 * builds it and wires it to this component's postBus before returning it. Subclasses override only
 * the hooks they need.
 */
package sg.dalvadex.live.mvvm

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.BusEventViewModel
import sg.cymeza.voicechat.ComponentEvent
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.OwnerProvider
import sg.cymeza.voicechat.core.component.AbstractComponent

abstract class BaseMvvmComponent(help: ComponentHelp<*>) :
    AbstractComponent<AlbumTabPresenter?, ComponentEvent, ComponentHost>(help),
    OwnerProvider {
    /**
     * Holds the lazy delegate: the first read of its value queries the store, and later reads
     * return the cached model.
     */
    @JvmField
    val viewModelDelegate: ViewModelLazy<BusEventViewModel>

    init {
        // This component's ViewModelFactory supplies the factory. It is never null here, so the
        // default-factory fallback in createViewModelDelegate is not taken for this class.
        val factoryProducer: () -> ViewModelProvider.Factory = { ViewModelFactory(this) }
        viewModelDelegate = createViewModelDelegate(
            this,
            viewModelClass = BusEventViewModel::class,
            storeProducer = { viewModelStore },
            factoryProducer = factoryProducer
        )
    }

    val viewModel: BusEventViewModel
        get() = this.viewModelDelegate.value

    @JvmField
    var pendingIndex: Int = -1

    /**
     * Null means the base component subscribes to no events; subclasses return their own array.
     */
    override fun getEvents(): Array<ComponentEvent>? {
        return null
    }

    override fun initViews() {
    }

    override fun setUpListeners() {
    }

    override fun attachParams(manager: ServiceRegistry) {
    }

    override fun detachParams(manager: ServiceRegistry) {
    }

    override fun onEvent(hw: ComponentEvent?, array: SparseArray<Any>?) {
    }

    /**
     * The store belongs to the activity, so every component in that activity that asks for
     * BusEventViewModel gets the same instance. The factory runs only when the store has none yet,
     * so the bus is wired by whichever component created the model first.
     */
    override val viewModelStore: ViewModelStore
        get() = view.getActivity().viewModelStore

    class ViewModelFactory(private val component: BaseMvvmComponent) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a BusEventViewModel, so the cast holds only when
         * that class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val viewModel = BusEventViewModel()
            viewModel.initBus(this.component.postBus, this.component.toString())
            return viewModel as T
        }
    }

    companion object {
        @JvmStatic
        fun <VM : ViewModel> createViewModelDelegate(
            thisRef: BaseMvvmComponent,
            viewModelClass: KClass<VM>,
            storeProducer: () -> ViewModelStore,
            factoryProducer: (() -> ViewModelProvider.Factory)?
        ): ViewModelLazy<VM> {
            // Fall back to the default factory when none is given
            val producer: () -> ViewModelProvider.Factory = factoryProducer ?: {
                // AndroidViewModelFactory.getInstance needs an Application, hence the cast of the
                // app context.
                ViewModelProvider.AndroidViewModelFactory.getInstance(AppContextHolder.getContext() as Application)
            }
            return ViewModelLazy(viewModelClass, storeProducer, producer)
        }
    }
}
