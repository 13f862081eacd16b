package sg.cymeza.voicechat

/** Room component told when the live owner leaves, returns or resumes audio, and that drives media upload. */
interface LiveOwnerListener : BaseCallbacks {
    fun onOwnerPresent(isCountDownFinished: Boolean)

    fun onOwnerAbsent()

    fun onOwnerAudioResumed()

    fun stopMediaUpload()

    fun startUploadOnResumeFromFloat()
}
