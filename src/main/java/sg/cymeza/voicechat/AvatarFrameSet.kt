/*
 * Holds an avatar string together with its chosen frame files.
 */
package sg.cymeza.voicechat

import java.io.File

class AvatarFrameSet(
    val avatar: String,
    val bestFrames: List<File>
)
