/*
 * Loads and shows a user's live status on the new personal page, using a status view model
 * resolved from the hosting fragment or, without one, the activity. onYYCreate and
 * fetchWhenLinkdConnected each start the same loader, but only while the host is not active. Each
 * start first cancels the job stored on the view model, so a new load replaces the old one.
 * onCreate styles the live card, sets its avatar image and then subscribes to the view model's
 * state, which the loader fills.
 */
package sg.dalvadex.live.personal.primary.components

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.FlowViewModel
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.ObserverDispatcher
import sg.cymeza.voicechat.OwnerProvider
import sg.cymeza.voicechat.PersonalLaunchHost
import sg.cymeza.voicechat.PersonalStatusLoader
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SwitchCallback
import sg.cymeza.voicechat.ViewModelHelper2
import sg.evreria.arch.mvvm.ViewComponent

class PersonalNewLiveComponent(lifecycleOwner: LifecycleProvider, support: PersonalLaunchHost) :
    AbsPersonalNewComponent(lifecycleOwner, support) {

    /**
     * Resolved lazily. The owner lambda runs only on first access, and the `!!` throws there if
     * the component has neither a fragment nor an activity.
     */
    val statusViewModel = run {
        // The owner is the hosting fragment when there is one, otherwise the activity.
        val ownerProducer: () -> Any = {
            val component: ViewComponent = this
            component.fragment ?: component.getActivity()!!
        }
        ViewModelHelper2.createViewModelLazy(
            this,
            FlowViewModel::class,
            { (ownerProducer() as OwnerProvider).viewModelStore },
            null)
    }

    override fun onYYCreate() {
        super.onYYCreate()

        // A load is skipped while the host reports itself active. The previous job is cancelled
        // before the new one is assigned, so at most one load started here keeps running.
        if (!support.isActive()) {
            val value = statusViewModel.value
            val uid = userId
            value.job?.cancel(null)
            value.job = CoroutineBuilders.launch(value.scope(), null, null, PersonalStatusLoader(uid, value, null), 3)
        }
    }

    override fun onCreate() {
        super.onCreate()
        val host = support
        val liveCardContainer: View = host.config.liveCard.container as LinearLayout
        // The card gets a solid rectangle with only its top and end corners rounded by 20 dp,
        // converted to pixels for the current screen.
        val backgroundConfig = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            solidColor = ResourceHelper.getColor(R.color.hm)
            topCornerRadius = ScreenUtils.dpToPx(20f)
            endCornerRadius = ScreenUtils.dpToPx(20f)
        }
        liveCardContainer.background = backgroundConfig.createDrawable()
        (host.config.liveCard.avatarImage as YYNormalImageView).loadResource(R.drawable.a8j)

        // The state is observed with this component as lifecycle owner, so updates reach the
        // switch callback only while the component is alive.
        val state = statusViewModel.value.state
        val stateCallback = SwitchCallback(this, 2)
        state.observe(this, ObserverDispatcher(stateCallback, 0))
    }

    override fun fetchWhenLinkdConnected() {
        super.fetchWhenLinkdConnected()
        // A reconnect repeats the onYYCreate load under the same condition and replaces any job
        // still running.
        if (!support.isActive()) {
            val value = statusViewModel.value
            val uid = userId
            value.job?.cancel(null)
            value.job = CoroutineBuilders.launch(value.scope(), null, null, PersonalStatusLoader(uid, value, null), 3)
        }
    }
}
