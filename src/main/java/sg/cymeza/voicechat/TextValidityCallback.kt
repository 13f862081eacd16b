package sg.cymeza.voicechat

/**
 * Recomputes whether the info-collect page can submit when its input text changes: the trimmed
 * text must be non-empty and the chosen avatar must have a url (the same rule ThemeStateLambda
 * applies when the avatar changes).
 */
class TextValidityCallback(
    private val output: SourceMediatorLiveData<Boolean>,
    private val model: UserInfoCollectViewModel
) : (String?) -> Unit {
    override fun invoke(text: String?) {
        val inputValid = (text ?: "").trim().isNotEmpty()
        val avatar = model.userInfoLiveData.value
        output.setValue(inputValid && avatar != null && avatar.hasUrl())
    }
}
