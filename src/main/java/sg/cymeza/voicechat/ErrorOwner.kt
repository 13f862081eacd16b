package sg.cymeza.voicechat

/**
 * What ErrorHandlerLambda reports failures to.
 */
interface ErrorOwner {
    /** Reports a failure; ErrorHandlerLambda calls it for every throwable, even null. */
    fun reportError()
}
