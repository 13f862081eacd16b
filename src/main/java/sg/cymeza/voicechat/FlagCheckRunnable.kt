package sg.cymeza.voicechat

/** Kind 5: a few seconds after the local user sent a blast gift, logs when its animation is still loading. */
class FlagCheckRunnable(private val finished: BooleanArray, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 5 && !finished[0]) {
            LogFacade.info("BlastGiftHelper", "blast gift still loading after 3s")
        }
    }
}
