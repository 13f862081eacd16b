package sg.cymeza.voicechat

class Logger3(val logger: KeyIndexLookup, val level: Int) {
    fun log(msg: () -> String) {
        // Levels above 3 return early, so msg is never evaluated.
        if (level > 3) return
        logger.indexOf(msg())
    }
}
