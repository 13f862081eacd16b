package sg.cymeza.voicechat

/** Applies the in-use mic style (type 1) to its mediator unless a card preview is showing, which is re-applied instead. */
class AvatarThemeMergeHandler(
    private val viewModel: BaseThemeVoiceViewModel,
    private val target: SourceMediatorLiveData<MultiRoomThemeStruct>
) : (MultiRoomThemeStruct?) -> Unit {
    override fun invoke(theme: MultiRoomThemeStruct?) {
        LogFacade.info(viewModel.tag, "showMicStyle update by using = [ $theme }")
        val preview = viewModel.cardLiveData.value
        if (preview != null) {
            LogFacade.info(viewModel.tag, "showMicStyle current is previewing, no need update")
            viewModel.restorePreview(preview)
        } else if (theme != null) {
            target.setValue(theme)
        }
    }
}
