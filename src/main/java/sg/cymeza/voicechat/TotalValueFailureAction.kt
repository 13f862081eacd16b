/*
 * Error callback for the user total value request; it only logs the throwable.
 */
package sg.cymeza.voicechat

internal object TotalValueFailureAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LogFacade.info("ValueLet#", "getUserTotalValue fail = $error")
    }
}
