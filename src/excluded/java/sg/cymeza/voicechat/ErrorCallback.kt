package sg.cymeza.voicechat

internal class ErrorCallback(listener: ConfigCallbackImpl) : (Any?) -> Unit {

	@JvmField
	val listener: ConfigLoader.ConfigCallback = listener

	override fun invoke(o: Any?) {
		// A non-Throwable argument throws ClassCastException before the listener runs.
		val error = o as Throwable
		listener.onConfigError(error)
	}
}
