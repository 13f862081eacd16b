package sg.cymeza.voicechat

/** Dumps the stacks of all threads and hands them to the callback. */
interface StackDumper {
    fun dumpStacks(callback: BillingPurchaseListener)
}
