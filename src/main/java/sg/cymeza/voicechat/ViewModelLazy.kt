/*
 * Gets a ViewModel from a ViewModelProvider built on the produced store and factory the first time
 * value is read, then returns that cached instance, so the producers run only until a lookup
 * succeeds.
 */
package sg.cymeza.voicechat

import kotlin.reflect.KClass

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

class ViewModelLazy<VM : ViewModel>(
  val viewModelClass: KClass<VM>,
  val storeProducer: () -> ViewModelStore,
  val factoryProducer: () -> ViewModelProvider.Factory
) : ValueProvider6<VM> {
  var cached: VM? = null

  override val value: VM
    get() {
      var viewModel = cached
      return if (viewModel == null) {
        val factory = factoryProducer()
        val store = storeProducer()
        viewModel = ViewModelProvider(store, factory).get(PrivacyUtils.toJavaClass(viewModelClass))
        cached = viewModel
        viewModel
      } else viewModel
    }

  /**
   * True only after value has been read successfully once.
   */
  override fun isInitialized(): Boolean = cached != null
}
