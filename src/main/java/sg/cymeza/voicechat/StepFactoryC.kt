package sg.cymeza.voicechat

/**
 * A deep-link handler: Result2.Loading passes the link on to the next handler, Success or Failure
 * ends the chain.
 */
interface StepFactoryC {
    fun handle2(pack: LinkSession): Result2
}
