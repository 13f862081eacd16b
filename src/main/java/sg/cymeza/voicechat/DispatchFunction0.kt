package sg.cymeza.voicechat

import sg.dalvadex.live.personal.fourth.privacy.PrivacyActivity
import sg.dalvadex.live.search.view.SearchInputView

/**
 * Click action of a screen, picked by kind: 2 — the privacy screen's "hide fans" row toggles that
 * setting; 4 — the search input's clear button empties the query.
 */
class DispatchFunction0(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> {
                val activity = target as PrivacyActivity
                activity.viewModel.value.updateConfig("hide_fans_list", !SettingsStore.hideFansList)
            }
            4 -> (target as SearchInputView).binding.editText.setText("")
        }
    }
}
