package sg.cymeza.voicechat

/** Media-server and video-server IPs that failed, kept per sid so the next reget request can report them. */
class FailedIpStore {
    private val failedMsIps = HashMap<Int, MutableList<Int>>()
    private val failedVsIps = HashMap<Int, MutableList<Int>>()

    @Synchronized
    fun recordFailedMSIP(sid: Int, ip: Int) = record(failedMsIps, sid, ip)

    @Synchronized
    fun recordFailedVSIP(sid: Int, ip: Int) = record(failedVsIps, sid, ip)

    @Synchronized
    fun getFailedMSIPs(sid: Int): List<Int> = ArrayList(failedMsIps[sid] ?: emptyList())

    @Synchronized
    fun getFailedVSIPs(sid: Int): List<Int> = ArrayList(failedVsIps[sid] ?: emptyList())

    @Synchronized
    fun clear() {
        failedMsIps.clear()
        failedVsIps.clear()
    }

    private fun record(table: HashMap<Int, MutableList<Int>>, sid: Int, ip: Int) {
        val ips = table.getOrPut(sid) { ArrayList() }
        if (!ips.contains(ip)) ips.add(ip)
    }
}
