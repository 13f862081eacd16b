package sg.dalvadex.mediasdk

/** Static access to the media SDK manager of this process and its audio controller. */
object MediaSdkAccess {
    @JvmStatic
    fun getManager(): MediaSdkManager = sg.dalvadex.mediasdk.getManager()

    @JvmStatic
    fun getMediaSdkManager(): MediaSdkManager = getManager()

    @JvmStatic
    fun getInstance(): MediaSdkManager = getManager()

    @JvmStatic
    fun service(): MediaSdkManager = getManager()

    @JvmStatic
    fun getAudioController(): AudioController = sg.dalvadex.mediasdk.getAudioController()
}
