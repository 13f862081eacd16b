package sg.cymeza.voicechat

/** The type of the last action report, so a report goes out only when the type changes. */
object StatActionState {
    @Volatile
    var currentType: String = ""
}
