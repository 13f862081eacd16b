package sg.cymeza.voicechat

/** The size of an SVGA sprite or movie. */
data class SvgaSize(val width: Double, val height: Double)
