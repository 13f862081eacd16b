package sg.cymeza.voicechat

/** Hands a config-load failure to the listener. */
internal class ErrorCallback(@JvmField val listener: ClientInfoFiller.ConfigCallback) : (Any?) -> Unit {

	override fun invoke(o: Any?) {
		// A non-Throwable argument throws ClassCastException before the listener runs.
		val error = o as Throwable
		listener.onConfigError(error)
	}
}
