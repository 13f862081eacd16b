/*
 * Holds the state for a suspended ImSdkDebugActivity.sendBatchTextMsg call. Each resume stores the
 * result, sets the sign bit of label, and re-enters that function with this continuation.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity

internal class ImSdkDebugContinuation(
	@JvmField val activity: ImSdkDebugActivity,
	completion: CoroutineCallback<Any?>?
) : CoroutineContinuation(completion) {

	@JvmField
	var result: Any? = null

	@JvmField
	var label = 0

	override fun invokeSuspend(result: Any?): Any? {
		this.result = result
		label = label or Integer.MIN_VALUE
		return ImSdkDebugActivity.sendBatchTextMsg(activity, null, 0.toByte(), null, this);
	}
}
