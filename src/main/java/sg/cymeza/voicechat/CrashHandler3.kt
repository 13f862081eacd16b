package sg.cymeza.voicechat

/**
 * Follow-up run after a list row's live badge was tapped (kind 3 = relation list row). The enter
 * action has already opened the room and reported the click, so no kind adds work of its own.
 */
class CrashHandler3(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        LogFacade.info("CrashHandler3", "live badge tapped, kind=$kind")
    }
}
