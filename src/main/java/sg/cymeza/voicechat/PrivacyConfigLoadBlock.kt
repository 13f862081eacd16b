package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope

/** The coroutine body that loads [uid]'s privacy settings from the server into [model]'s config. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun PrivacyConfigLoadBlock(uid: Int, model: PrivacyViewModel, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    val config = PrivacySettingsRepo.fetchUserConfig(uid, model.hiddenKeys)
    BaseViewModel.emitValue(model.configFlow, PrivacySettingsRepo.parsePrivacySettings(config))
}
