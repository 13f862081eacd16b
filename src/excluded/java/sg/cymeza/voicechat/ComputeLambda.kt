/*
 * Invoking it returns what compute() yields on boundRef's holder's source.
 */
package sg.cymeza.voicechat

class ComputeLambda(@JvmField val boundRef: HeapObjectLookup) : () -> Any? {
    override fun invoke(): Any? = boundRef.holder.source.compute()
}
