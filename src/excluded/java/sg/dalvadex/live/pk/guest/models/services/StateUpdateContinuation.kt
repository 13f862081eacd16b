/*
 * Keeps the suspended state of GuestPkPlayService.getMicsInfo between resumptions. stepIndex
 * records where to continue, and the remaining fields carry that call's locals and iterators
 * across suspension points. invokeSuspend stores the resumed value in result and re-enters
 * getMicsInfo with this object as its continuation, passing null and false for the other
 * arguments.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.cymeza.voicechat.CoroutineCallback
import sg.cymeza.voicechat.CoroutineContinuation
import sg.dalvadex.live.exports.pk.GuestPkMicSide

class StateUpdateContinuation(
	completion: CoroutineCallback<Any?>,
	val service: GuestPkPlayService
) : CoroutineContinuation(
	completion
) {
	var result: Any? = null
	var stepIndex = 0

	var cachedMicMap: MutableMap<Int, Short>?= null
	var forceUpdate: Boolean = false
	var micSide: GuestPkMicSide? = null

	var activeMicUids: MutableCollection<Int>?= null
	var pendingMicUids: MutableCollection<Int>?= null
	var exitingMicUids: MutableCollection<Int>?= null

	var index = 0
	var count = 0
	var micUidIterator: MutableIterator<Int>?= null

	var currentItem: Any? = null
	var currentEntry: Any? = null
	var currentValue: Any? = null

	override fun invokeSuspend(result: Any?): Any? {
		this.result = result
		// the sign bit tells the state machine that it is being resumed
		stepIndex = stepIndex or Int.MIN_VALUE
		return service.getMicsInfo(
			null,
			null, false,
			null,
			this
		)
	}
}
