package sg.dalvadex.live.widget.listpage

/** Whether a list page load replaces the list or appends to it. */
enum class LoadType {
    REFRESH,
    LOAD_MORE
}
