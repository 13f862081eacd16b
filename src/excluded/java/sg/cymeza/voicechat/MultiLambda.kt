package sg.cymeza.voicechat

/**
 * Callback that picks its behaviour by [arg] and works on the captured values [lb] and [k]:
 * kind 1 applies a card theme preview from a [BaseThemeVoiceViewModel] to its mediator.
 */
class MultiLambda(
    val arg: Int,
    val lb: Any?,
    val k: Any?
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (arg) {
            1 -> {
                val viewModel = lb as BaseThemeVoiceViewModel
                @Suppress("UNCHECKED_CAST")
                val liveData = k as SourceMediatorLiveData<MultiRoomThemeStruct>
                val multiRoomThemeStruct = input as MultiRoomThemeStruct?
                LogFacade.info(viewModel.tag, "showMicStyle update by preview = [ $multiRoomThemeStruct }")
                // A null struct from the preview is dropped and leaves the live data unchanged.
                if (multiRoomThemeStruct != null) {
                    liveData.setValue(multiRoomThemeStruct)
                }
            }

            else -> throw IllegalArgumentException("unknown kind $arg")
        }
    }
}
