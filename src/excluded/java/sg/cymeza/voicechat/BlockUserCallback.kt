/*
 * Handles the integer result of a blacklist operation: it always posts a BlackListResultTask to
 * BlackListManager.main, then on code 0 with type 1 notifies any ResultListener3 wrapper and
 * publishes the first id as a "block_user" event.
 */
package sg.cymeza.voicechat

internal class BlockUserCallback(
	@JvmField val type: Int,
	@JvmField val listener: BlackListManager.BlackListOpListener,
	@JvmField val ids: IntArray
) : (Any?) -> Unit {

	override fun invoke(o: Any?) {
		val code = (o as Int)
		BlackListManager.main.post(BlackListResultTask(code, type, listener, ids))
		if (code == 0 && type == 1) {
			// ids must hold at least one element here, since only ids[0] is published.
			val userId = ids[0]
			val exportWrapper = ImChatModule.getExportWrapper(ResultListener3::class.java)
			if (null != exportWrapper) {
				AppContext2.getContext()
                exportWrapper.onComplete()
			}
			AppEventBus.instance.getOrCreateTyped(Int::class.javaPrimitiveType!!, "block_user").postValue(userId)
		}
	}
}
