/*
 * Copies an SVGA audio entity's key and frame range, with missing frames read as 0. Both overrides
 * start as null.
 */
package sg.cymeza.voicechat

import com.opensource.svgaplayer.proto.AudioEntity

internal class AudioEntityInfo(audioItem: AudioEntity) {
    val audioKey: String? = audioItem.audioKey
    val startFrame: Int = audioItem.startFrame ?: 0
    val endFrame: Int = audioItem.endFrame ?: 0

    var startFrameOverride: Int? = null
    var endFrameOverride: Int? = null
}
