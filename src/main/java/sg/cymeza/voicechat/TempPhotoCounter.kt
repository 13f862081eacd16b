package sg.cymeza.voicechat

/** Numbers the temporary photo files taken for upload, one number per file. */
object TempPhotoCounter {
    @JvmField
    var index: Int = 0
}
