package sg.cymeza.voicechat

import kotlin.reflect.KClass

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

class LazyViewModelDelegate<VM : ViewModel>(
  private val viewModelClass: KClass<VM>,
  private val storeProducer: Function0<ViewModelStore>,
  private val factoryProducer: Function0<ViewModelProvider.Factory>
) : LazyValue<VM> {
  /**
   * Used only as a fast path. It is returned only while the current store still holds this same
   * view model instance.
   */
  private var cachedViewModel: VM? = null

  override fun getValue(): VM {
    val viewModel = cachedViewModel
    val store = storeProducer.invoke()
    // Recreate the ViewModel when the store no longer holds the cached instance.
    if (viewModel == null || ViewModelHelper2.findViewModelInStore(store, viewModelClass.java) !== viewModel) {
      val factory = factoryProducer.invoke()
      return ViewModelProvider(store, factory).get(viewModelClass.java).also {
        cachedViewModel = it
      }
    }
    return viewModel
  }
}
