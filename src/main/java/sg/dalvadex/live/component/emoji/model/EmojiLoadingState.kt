package sg.dalvadex.live.component.emoji.model

/** Result of loading the emoji list: loaded, or failed (also when nothing came back). */
enum class EmojiLoadingState {
    LOADED,
    FAILED
}
