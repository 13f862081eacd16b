package sg.cymeza.voicechat

/** Told when an SVGA load starts and when its movie is set; a null info means it could not be loaded. */
interface SvgaLoadListener {
    fun onStart()

    fun onImageSet(result: SvgaInfo?)
}
