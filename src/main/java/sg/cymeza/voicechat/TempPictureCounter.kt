package sg.cymeza.voicechat

/** Numbers the temporary picture files of the album picker, one number per file. */
object TempPictureCounter {
    @JvmField
    var count: Int = 0
}
