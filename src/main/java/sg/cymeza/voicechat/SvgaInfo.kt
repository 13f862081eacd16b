package sg.cymeza.voicechat

/** What a loaded SVGA animation reports: its size, frame rate and frame count. */
data class SvgaInfo(val width: Double, val height: Double, val fps: Int, val frames: Int)
