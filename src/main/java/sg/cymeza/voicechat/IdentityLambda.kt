/*
 * Function object that returns its argument unchanged, null included.
 */
package sg.cymeza.voicechat

internal object IdentityLambda : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return it
    }
}
