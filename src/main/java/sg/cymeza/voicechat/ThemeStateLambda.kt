/*
 * A single function class that feeds a SourceMediatorLiveData from three view models, chosen by
 * kind. Kind 0 forwards a theme only in voice rooms and sets its mediaType to 1. Kind 1 emits true
 * only when the input is true and scoreSource has a value. Any other kind emits true only when the
 * trimmed input text is non-empty and the avatar has a URL.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.home.coffeematch.CoffeeMatchViewModel

class ThemeStateLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val output: SourceMediatorLiveData<Any?>,
    @JvmField val receiver: Any
) : (Any?) -> Any? {

    /**
     * kind must match the real type of receiver, since invoke casts receiver by kind; every kind
     * other than 0 and 1 expects a UserInfoCollectViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(output: SourceMediatorLiveData<*>, receiver: BaseViewModel, kind: Int) : this(kind, output as SourceMediatorLiveData<Any?>, receiver)

    @Suppress("UNCHECKED_CAST")
    constructor(owner: MultiRoomThemeSessionModel, source: SourceMediatorLiveData<*>) : this(0, source as SourceMediatorLiveData<Any?>, owner)

    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val model = receiver as MultiRoomThemeSessionModel
                val theme = it as MultiRoomThemeStruct?
                val voiceRoomType = RoomTypeUtils2.getVoiceRoomType()
                val voiceRoom = RoomTypeUtils2.isVoiceRoomType(voiceRoomType)
                LogFacade.info("MultiRoomThemeSessionModel", "showAtmosphere update by voice = [ $theme }, current is voice room = [ $voiceRoom ]")
                // Outside a voice room nothing is emitted, so the output keeps its previous value.
                if (voiceRoom) {
                    theme?.mediaType = 1
                    output.setValue(theme)
                }
                return Unit
            }
            1 -> {
                val model = receiver as CoffeeMatchViewModel
                val isSelected = it as Boolean?
                output.setValue(isSelected == true && model.scoreSource.value != null)
                return Unit
            }
            else -> {
                val model = receiver as UserInfoCollectViewModel
                // inputText must hold a non-null String here, or the cast throws.
                val input = (model.inputText.value as String).trim()
                val inputValid = input.length > 0
                val avatar = it as AvatarData?
                output.setValue(inputValid && avatar != null && avatar.hasUrl())
                return Unit
            }
        }
    }
}
