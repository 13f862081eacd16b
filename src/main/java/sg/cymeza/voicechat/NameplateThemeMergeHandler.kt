package sg.cymeza.voicechat

/** Applies a previewed sound ripple (type 3) to its mediator; a null preview is dropped. */
class NameplateThemeMergeHandler(
    private val viewModel: BaseThemeVoiceViewModel,
    private val target: SourceMediatorLiveData<MultiRoomThemeStruct>
) : (MultiRoomThemeStruct?) -> Unit {
    override fun invoke(theme: MultiRoomThemeStruct?) {
        LogFacade.info(viewModel.tag, "showSoundRipple update by preview = [ $theme }")
        if (theme != null) {
            target.setValue(theme)
        }
    }
}
