package sg.dalvadex.live.call.com

import sg.cymeza.voicechat.CaptureGuideViewModel
import sg.cymeza.voicechat.IndexedCallback
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.ViewModelHelper2
import sg.evreria.arch.mvvm.ViewComponent
import sg.dalvadex.live.call.StartCallParam

abstract class BaseCallViewComponent(
    lifecycleProvider: LifecycleProvider,
    val callParam: StartCallParam?
) : ViewComponent(lifecycleProvider) {

    /**
     * Resolved from the activity's view model store on first access, so every call component in
     * that activity shares one instance; throws if no activity is attached by then.
     */
    val viewModel: CaptureGuideViewModel by ViewModelHelper2.lazyViewModel(
        this,
        CaptureGuideViewModel::class,
        { getActivity2()!!.viewModelStore },
        null
    )

    val callObserver = IndexedCallback(this, 2)

    open fun onReady() {
        //如果不需要自行处理可以不实现
    }

    override fun onCreate() {
        super.onCreate()
        // Bound to this component's lifecycle, so onReady only runs while it is active.
        viewModel.readyLiveData.observe(this) {
            onReady()
        }
        // Paired with the unregister in onDestroy so the shared view model keeps no reference to a
        // destroyed component.
        viewModel.callbacks.register(callObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.callbacks.unregister(callObserver)
    }
}
