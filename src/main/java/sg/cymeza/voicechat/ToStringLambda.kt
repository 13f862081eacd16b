/*
 * Turns any non-null value into its toString text.
 */
package sg.cymeza.voicechat

object ToStringLambda : Function1<Any, String> {

    override fun invoke(it: Any): String {
        return it.toString()
    }
}
