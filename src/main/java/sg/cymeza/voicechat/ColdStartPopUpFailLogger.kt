/*
 * Error callback for the SVIP cold-start popup query that logs the throwable.
 */
package sg.cymeza.voicechat

object ColdStartPopUpFailLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogFacade.info("SvipLet#", "getSvipColdStartPopUp fail = $throwable")
    }
}
