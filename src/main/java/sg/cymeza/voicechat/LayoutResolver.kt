package sg.cymeza.voicechat

/** Picks the layout resource that a multi-mic room in the given state is drawn with. */
interface LayoutResolver {
    fun resolve(state: MultiFrameLayoutState): Int
}
