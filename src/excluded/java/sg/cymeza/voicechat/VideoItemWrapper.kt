/*
 * Wraps a VideoItem with gesture bounds whose right and bottom start at 1.0, and names a sprite
 * frame entry type.
 */
package sg.cymeza.voicechat

open class VideoItemWrapper(
    val videoItem: VideoItem,
) {
    val scaleItem: GestureBounds = GestureBounds().apply {
        right = 1.0f
        bottom = 1.0f
    }

    class FrameEntry(
        val name: String?,
        val imageKey: String?,
        val frame: SvgaSpriteEntity,
    )
}
