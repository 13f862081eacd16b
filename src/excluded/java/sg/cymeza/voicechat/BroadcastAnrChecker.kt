/*
 * Decides whether a broadcast receiver has overrun its delivery limit: 8000 ms for intents with
 * FLAG_RECEIVER_FOREGROUND, 50000 ms otherwise. Intent and receiver are read through weak
 * references, and only ordered broadcasts are ever reported.
 */
package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Intent
import android.util.Log

internal class BroadcastAnrChecker : AnrMethod {

	override fun onEnter(params: AnrParams) {
	}

	// Foreground broadcasts time out after 8s, background ones after 50s.
	override fun getTimeout(params: AnrParams): Long {
		val intentRef = params.intentRef
		// A missing or collected intent keeps the 8000 ms default.
		var fgTimeout = 8000L
		if (null != intentRef) {
			val intent = intentRef.get() as Intent?
			if (intent != null && (intent.flags and Intent.FLAG_RECEIVER_FOREGROUND) == 0) {
				fgTimeout = 50000L
			}
		}
		return fgTimeout
	}

	override fun onExit(params: AnrParams) {
	}

	override fun check(params: AnrParams): Boolean {
		// Without a live intent the foreground flag is unknown, so no timeout is reported.
		val intent = params.intentRef?.get() as Intent? ?: return false
		val timebase = params.tracker
		if (timebase.elapsedTime() > 8000L && (intent.flags and Intent.FLAG_RECEIVER_FOREGROUND) != 0) {
			val bcast = params.receiverRef?.get() as BroadcastReceiver?
			if (null != bcast && bcast.isOrderedBroadcast) {
				Log.w("AnrMethod.BroadCast", "fg receiver timeout: token: " + params.getKey())
				return true
			}
		}

		// Example: a background intent at 30000 ms elapsed returns false here, while at 60000 ms
		// it goes on to the receiver check. Foreground intents that were not ordered also end
		// here.
		if (timebase.elapsedTime() <= 50000L || (intent.flags and Intent.FLAG_RECEIVER_FOREGROUND) != 0) {
			return false
		}
		val weakReceiver = params.receiverRef ?: return false
		val bcast = weakReceiver.get() as BroadcastReceiver?
		if (bcast == null || !bcast.isOrderedBroadcast) {
			return false
		}
		Log.w("AnrMethod.BroadCast", "bg receiver timeout: token: " + params.getKey())
		return true
	}
}
