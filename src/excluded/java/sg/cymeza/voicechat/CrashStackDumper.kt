/*
 * Collects thread stacks by passing a ThreadStackParser, which feeds a BacktraceDumpCallback
 * wrapping the caller's listener, to the dump call.
 */
package sg.cymeza.voicechat

class CrashStackDumper : StackDumper {

    override fun dumpStacks(callback: BillingPurchaseListener) {
        val dumpCallback = BacktraceDumpCallback(callback)
        try {
            xcrash.z.z(ThreadStackParser(dumpCallback))
        } catch (throwable: Throwable) {
            LogFacade.warn("CrashReport", "dumpStacks failed", throwable)
            // The callback still gets a result when dumping throws, so the listener is answered on
            // both paths.
            dumpCallback.onResult(kotlin.collections.z.w())
        }
    }

}
