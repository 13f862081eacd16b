package sg.dalvadex.live.component.componentMgr

/** Which side of a live room a page shows: the audience's or the owner's. */
enum class LivePageType {
    AUDIENCE,
    OWNER
}
