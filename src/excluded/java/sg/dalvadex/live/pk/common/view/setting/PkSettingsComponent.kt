/*
 * Wires two view models into this component when it is created. Every value from the countdown
 * view model's stateFlow goes to a TimerValuePickerAction's selectTimerValue. Each value published
 * by the settings holder's listeners goes to a PkWebDialogOpener's invoke.
 */
package sg.dalvadex.live.pk.common.view.setting

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.CountdownViewModel
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.PkWebDialogOpener
import sg.cymeza.voicechat.TimerValuePickerAction
import sg.cymeza.voicechat.VoiceHolder
import sg.dalvadex.live.mvvm.BaseMvvmComponent

class PkSettingsComponent(help: ComponentHelp<*>) : BaseMvvmComponent(help) {

    private val settingsViewModel: VoiceHolder by BaseMvvmComponent.createViewModelDelegate(this, VoiceHolder::class, { viewModelStore }, null)
    private val pkViewModel: CountdownViewModel by BaseMvvmComponent.createViewModelDelegate(this, CountdownViewModel::class, { viewModelStore }, null)

    override fun onCreate(pc: LifecycleProvider) {
        super.onCreate(pc)

        // Collect the pk state in this component's scope
        val stateFlow = pkViewModel.stateFlow
        val timerAction = TimerValuePickerAction(this)
        // The collector runs in lifecycleScope, so it is cancelled when this component is
        // destroyed. The timer action is built once, outside the collect block, and reused for
        // every emission.
        lifecycleScope.launch { stateFlow.collect { timerAction.selectTimerValue(it) } }

        // Passing this as owner ties delivery to the component's lifecycle. The opener is created
        // once here, and its invoke receives each observed value.
        settingsViewModel.listeners.observe(this, PkWebDialogOpener(this)::invoke)
    }
}
