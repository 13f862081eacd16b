package sg.cymeza.voicechat

/** Set once the GUI process has finished Application.onCreate. */
object GuiProcessFlag {
    @JvmField
    @Volatile
    var enabled = false
}
