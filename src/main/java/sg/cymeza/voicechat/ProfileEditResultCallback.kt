package sg.cymeza.voicechat

import androidx.activity.result.ActivityResultCallback

/**
 * Result callback of the personal page's profile editor launchers (kind 0 for the top bar, 1 for
 * the new top bar). It holds no page, so it only records the outcome; the page reloads itself on
 * resume (PersonalViewModel.needRefresh).
 */
class ProfileEditResultCallback(private val kind: Int = 0) : ActivityResultCallback<ProfileEditResult> {
    override fun onActivityResult(result: ProfileEditResult) {
        LogFacade.info("ProfileEditResultCallback", "kind=$kind ok=${result.first} result=${result.second}")
    }
}
