package sg.cymeza.voicechat

/** Applies a previewed mic frame (type 2) to its mediator; a null preview is dropped. */
class BadgeThemeMergeHandler(
    private val viewModel: BaseThemeVoiceViewModel,
    private val target: SourceMediatorLiveData<MultiRoomThemeStruct>
) : (MultiRoomThemeStruct?) -> Unit {
    override fun invoke(theme: MultiRoomThemeStruct?) {
        LogFacade.info(viewModel.tag, "showMicFrame update by preview = [ $theme }")
        if (theme != null) {
            target.setValue(theme)
        }
    }
}
