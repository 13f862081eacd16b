package sg.cymeza.voicechat

/** The native libraries this process loads at start-up. */
object NativeLoader {
    @JvmField
    @Volatile
    var libraries: Array<NativeLibrary?> = emptyArray()
}
