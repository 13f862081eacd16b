/*
 * Reads the value out of a field whose holder is a ReferenceHolder; any other holder kind fails
 * the cast.
 */
package sg.cymeza.voicechat

internal class ReferenceHolderValueGetter : (FieldValue) -> Any {
    companion object {
        @JvmField
        val INSTANCE = ReferenceHolderValueGetter()
    }

    override fun invoke(it: FieldValue): Any {
        return (it.holder as ValueHolder.ReferenceHolder).value
    }
}
