package sg.cymeza.voicechat

/** Sends a map of stat fields. */
interface StatDataReporter {
    fun reportData(data: HashMap<String, String>)
}
