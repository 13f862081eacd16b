package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope

/** Block that fetches the config of [uid] and publishes the parsed state on [viewModel]. */
internal fun loadMicMapBlock(uid: Int, viewModel: PrivacyViewModel): suspend CoroutineScope.() -> Unit = {
    val target = viewModel
    val repo = PrivacySettingsRepo
    val state = repo.parsePrivacySettings(repo.fetchUserConfig(uid, target.hiddenKeys))
    BaseViewModel.emitValue(target.configFlow, state)
}
