package sg.dalvadex.live.widget.listpage

/** Load state of a list page. */
enum class LoadState {
    LOADING,
    SUCCESS,
    EMPTY,
    FAILED,
    NETWORK_ERROR,
    UNKNOWN_ERROR
}
