/*
 * Sends a kickoff stat whose data field is a JSON string of page and role, with getKickReason()
 * attached as reason. It also acts as a value provider that answers whether the ReadyCheck2
 * singleton is ready.
 */
package sg.cymeza.voicechat

import org.json.JSONObject
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

internal object KickoffStatReporter : ValueProvider3<Any?> {

	@JvmStatic
	fun reportKickoff(role: Int, page: String) {
		val data = JSONObject().apply {
			put("page", page)
			put("role", role)
		}
		val kickReason = getKickReason()
		StatReporter.reportStat(
			GNStatReportWrapper().putData("action", "start").putData("from", "kickoff").putData("data", data.toString()).putData("reason", kickReason.toString()),
			"05010199903"
		)
	}

	override fun get(): Any? {
		val entries: List<*> = FlagRegistry.entries
		return (SingletonSupplierHolder.INSTANCE.get() as ReadyCheck2).isReady()
	}
}
