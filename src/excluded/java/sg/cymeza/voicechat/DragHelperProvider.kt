package sg.cymeza.voicechat

import sg.ixvalin.live.draghelper.CommonDragLayout

class DragHelperProvider(
    val layout: CommonDragLayout
) : () -> DragHelper {
    /**
     * Each call builds a new DragHelper with its own DragCallback.
     */
    override fun invoke(): DragHelper {
        val callback = DragCallback(layout)
        return DragHelper(layout.context, layout, callback)
    }
}
