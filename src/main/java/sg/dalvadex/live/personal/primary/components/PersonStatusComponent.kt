/*
 * Shows a user's status image and avatar on the personal page from the state of a status view
 * model. That model comes from the hosting fragment's or activity's store. The load runs on create
 * and again after reconnect, but only while the launch provider reports the page as not launched.
 * onCreate binds the state to the two views, and loadStatus fills it.
 */
package sg.dalvadex.live.personal.primary.components

import sg.cymeza.voicechat.CallbackDispatcher5
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.FlowViewModel
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.OwnerProvider
import sg.cymeza.voicechat.PersonalLaunchProvider
import sg.cymeza.voicechat.PersonalStatusLoader
import sg.cymeza.voicechat.StatusImageBinder
import sg.cymeza.voicechat.lazyViewModel
import sg.evreria.arch.mvvm.ViewComponent

class PersonStatusComponent(lifecycleOwner: LifecycleProvider, support: PersonalLaunchProvider) :
    AbsPersonalComponent(lifecycleOwner, support) {

    /**
     * Lazy. The owner is found on first access, and the `!!` throws if there is neither a fragment
     * nor an activity.
     */
    val statusViewModel = run {
        // The owner is the hosting fragment when there is one, otherwise the activity.
        val ownerProducer: () -> Any = {
            val component: ViewComponent = this
            component.fragment ?: component.getActivity()!!
        }
        lazyViewModel(
            FlowViewModel::class,
            { (ownerProducer() as OwnerProvider).viewModelStore },
            null)
    }

    override fun onYYCreate() {
        super.onYYCreate()
        if (!support.isLaunched()) {
            loadStatus()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val host = support
        val personStatus = host.personalInfo.statusBinding.personStatus
        val personalAvatar = host.personalInfo.statusBinding.personalAvatar
        val state = statusViewModel.value.state
        val statusBinder = StatusImageBinder(personStatus, personalAvatar, this)
        // The binder receives both views and updates them whenever the state changes while this
        // component is alive.
        state.observe(this, CallbackDispatcher5(3, statusBinder))
    }

    /**
     * Cancels the job kept on the view model before storing the new one, so calls from onYYCreate
     * and fetchWhenLinkdConnected never leave two loaders running.
     */
    private fun loadStatus() {
        val viewModel = statusViewModel.value
        val loader = PersonalStatusLoader(userId, viewModel)
        viewModel.job?.cancel(null)
        viewModel.job = viewModel.getScope().launch { loader.invokeSuspend(this) }
    }

    override fun fetchWhenLinkdConnected() {
        super.fetchWhenLinkdConnected()
        if (!support.isLaunched()) {
            loadStatus()
        }
    }
}
