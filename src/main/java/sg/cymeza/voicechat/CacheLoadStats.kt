/*
 * Collects counters and timings for cache loads as public mutable fields: memory, disk, net and
 * unknown hits, cancels, failures, network fetch totals, per-type network counts, and keyed errors
 * and extras. Nothing here updates the values, so callers change them directly, and toString
 * renders them all.
 */
package sg.cymeza.voicechat

class CacheLoadStats {
	@JvmField
	var unknownHitCount = 0 // unknown
	@JvmField
	var cancelCount = 0 // cancel
	@JvmField
	var failCount = 0 // fail
	@JvmField
	var totalTime = 0L // total_time
	/**
	 * Keyed by network type name, with an Int count for each.
	 */
	@JvmField
	val netTypeMap = HashMap<String, Int>() // network_type_cnt

	@JvmField
	var totalNetFileSize = 0
	@JvmField
	var totalNetTime = 0L
	@JvmField
	var memUsage = 0L
	@JvmField
	var netFail = 0


	@JvmField
	var totalDownloadTime = 0L // down_total_time
	@JvmField
	var memoryHitCount = 0 // memory
	@JvmField
	var diskHitCount = 0 // disk
	@JvmField
	var netCount = 0 // net
	@JvmField
	var totalCount = 0 // total
	@JvmField
	var scene: String? = null // scene
	@JvmField
	var activity: String? = null // activity

	@JvmField
	val errorMap = HashMap<String, ErrorStat>()
	@JvmField
	val extraMap = HashMap<String, Long>()

	/**
	 * Each field is appended value first, label second, in a fixed order that starts with activity
	 * and scene.
	 */
	override fun toString(): String {
		return ObjectUtil.ToStringHelper(this).apply {
			add(
				activity, "activity"
			)
			add(
				scene, "scene"
			)
			add(
				totalCount, "totalCount"
			)
			add(
				netCount, "netCount"
			)
			add(
				diskHitCount, "diskHitCount"
			)
			add(
				memoryHitCount, "memoryHitCount"
			)
			add(
				unknownHitCount, "unknownHitCount"
			)
			add(
				cancelCount, "cancelCount"
			)
			add(
				failCount, "failCount"
			)
			add(
				totalTime, "totalTime"
			)
			add(
				netTypeMap, "netTypeMap"
			)
			add(
				totalNetFileSize, "totalNetFileSize"
			)
			add(
				totalNetTime, "totalNetTime"
			)
			add(
				memUsage, "memUsage"
			)
			add(
				netFail, "netFail"
			)
			add(
				totalDownloadTime, "totalDownloadTime"
			)
			add(
				errorMap, "errorMag"
			)
			add(
				0, "extraCount"
			)
			add(
				extraMap, "extraMap"
			)
		}.toString()
	}
}
