/*
 * Adapts a Kotlin function to Mapper by forwarding apply to it.
 */
package sg.cymeza.voicechat

class FunctionApplier(val function: (Any?) -> MapResult?) : Mapper {
    override fun apply(obj: Any?): Any? {
        return function(obj)
    }
}
