/*
 * Predicate that returns true only for a null argument.
 */
package sg.cymeza.voicechat

object NullCheckPredicate : Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean {
        return value == null
    }

}
