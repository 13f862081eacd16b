package sg.cymeza.voicechat

/** Appends a value to the caller's message builder and logs everything built so far. */
object BuilderLog {
    @JvmStatic
    fun appendAndLog(builder: StringBuilder, value: Any?, tag: String) {
        builder.append(value)
        LogFacade.info(tag, builder.toString())
    }
}
