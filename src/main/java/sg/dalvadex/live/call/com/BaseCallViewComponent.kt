/*
 * Gives every call view component one CallActivityViewModel, taken from the activity's store, and
 * calls onReady each time that model's readyLiveData emits after onCreate has run.
 */
package sg.dalvadex.live.call.com

import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.ViewModelHelper2
import sg.evreria.arch.mvvm.ViewComponent
import sg.dalvadex.live.call.CallActivityViewModel
import sg.dalvadex.live.call.StartCallParam

abstract class BaseCallViewComponent(
    lifecycleProvider: LifecycleProvider?,
    val callParam: StartCallParam?
) : ViewComponent(lifecycleProvider) {

    val viewModel: CallActivityViewModel by ViewModelHelper2.lazyViewModel(
        this,
        CallActivityViewModel::class,
        { getActivity()!!.viewModelStore },
        null
    )

    open fun onReady() {
        //如果不需要自行处理可以不实现
    }

    override fun onCreate() {
        super.onCreate()
        // This observer is registered in onCreate, so a subclass that overrides onCreate without
        // calling super never gets onReady.
        viewModel.readyLiveData.observe(this) {
            onReady()
        }
    }
}
