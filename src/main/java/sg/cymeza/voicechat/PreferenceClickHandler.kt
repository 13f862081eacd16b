package sg.cymeza.voicechat

import androidx.preference.Preference

/**
 * Click handler of a preference row: registers an
 * [AntibanSettingPage.ConfigVersionCallback] for the clicked [Preference] under
 * message id `126`.
 */
class PreferenceClickHandler(
    val owner: AntibanSettingPage,
) : Function1<Preference, Unit> {

    override fun invoke(preference: Preference) {
        val callbacks = TitanSdkHost.Holder.instance.overwallLinkd
        // Nothing is registered when the SDK has no callbacks.
        if (callbacks == null) return
        val titanSdkDownloadExecutor = (callbacks as? AntibanCallbacks)?.getCurrentInfo()
        // Registration is skipped when no download executor is available.
        titanSdkDownloadExecutor?.registerListener(
            126,
            AntibanSettingPage.ConfigVersionCallback(owner, preference),
        )
    }
}
