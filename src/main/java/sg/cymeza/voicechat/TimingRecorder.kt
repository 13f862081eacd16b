/*
 * Times named intervals in uptime milliseconds. start records when a tag begins, and stop stores
 * the elapsed time in costs under "cost_time_" plus the tag.
 */
package sg.cymeza.voicechat

import android.os.SystemClock

internal class TimingRecorder {

	@JvmField
	val startTime = SystemClock.uptimeMillis()
	@JvmField
	val startTimes = LinkedHashMap<String, Long>()
	@JvmField
	val costs = LinkedHashMap<String, Long>()

	fun stop(tag: String) {
		// Removing the start means that a repeated stop, or a stop with no start, leaves costs
		// unchanged.
		val startMs = startTimes.remove(tag)
		if (null != startMs) {
			costs["cost_time_$tag"] = SystemClock.uptimeMillis() - startMs
		}
	}
	fun start(tag: String) {
		startTimes[tag] = SystemClock.uptimeMillis()
	}
}
