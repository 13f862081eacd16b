/*
 * Logs every stack string in the map as an error line between begin and end markers, with the
 * thread name and pending count read from holder. It then sets flushing to false on holder's
 * purchases object. If either cast from holder fails, it throws before logging anything and
 * flushing is left unchanged.
 */
package sg.cymeza.voicechat

class BacktraceDumpCallback(@JvmField val holder: BillingPurchaseListener) : MapCallback {
    override fun onResult(stacks: Map<String, String>) {
        val purchases = this.holder.purchases as OnDumpBacktraceHelper
        val threadName = this.holder.purchaseHandler as String
        XYZLog.error("OnDumpBacktraceHelper", "BT:begin dump backtrace ######")
        var totalSize = 0
        val size = stacks.size
        XYZLog.error(
            "OnDumpBacktraceHelper",
            "BT:relative thread name:" + threadName + " stacks size:" + size + " cur trace count:" + purchases.pendingCount
        )
        for (entry in stacks.entries) {
            XYZLog.error("OnDumpBacktraceHelper", "BT:" + entry.value)
            // The total counts characters, not bytes: stacks of 120 and 80 characters log
            // "size:200".
            totalSize += entry.value.length
        }
        XYZLog.error(
            "OnDumpBacktraceHelper",
            String.format("BT:end dump backtrace, size:%d ######", Integer.valueOf(totalSize))
        )
        purchases.flushing = false
    }
}
